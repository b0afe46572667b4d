/*
 * Screen base that inflates a data-binding layout, gives it the view model and runs the model's
 * events. The binding must exist before onViewCreated, which subscribes to the event stream and
 * then starts loading. The host activity must be a MainActivity, or the cast throws.
 */
package com.topjohnwu.magisk.arch

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.topjohnwu.magisk.BR
import com.topjohnwu.magisk.ui.MainActivity

/** A screen: inflates its binding, hands it the view model and carries out the model's events. */
abstract class BaseFragment<VM : BaseViewModel>(
    @LayoutRes private val layoutRes: Int,
    private val viewModelClass: Class<VM>
) : Fragment() {

    val viewModel: VM by lazy { ViewModelProvider(this).get(viewModelClass) }
    lateinit var binding: ViewDataBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, layoutRes, container, false)
        binding.setVariable(BR.viewModel, viewModel)
        // Without a lifecycle owner, LiveData expressions in the layout never update.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The observed value is ignored; consumeEvent takes the pending event and clears it, so a
        // re-created view that gets the last value again finds null.
        viewModel.viewEvents.observe(viewLifecycleOwner) {
            viewModel.consumeEvent()?.invoke(requireActivity() as MainActivity)
        }
        // Runs for every new view, so a screen coming back from the back stack loads again.
        viewModel.startLoading()
    }
}
