// Stand-in for the androidx data-binding runtime, written from this project's calls.
package androidx.databinding;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Base of every binding class. It finds the layout's views ({@link #mapBindings}), watches the
 * observables a binding registers in its local field slots and reports their changes through
 * {@link #onFieldChange}, and runs {@link #executeBindings} once on the main thread after one or
 * more rebind requests.
 */
public abstract class ViewDataBinding extends BaseObservable {

    /** The platform API level, read by bindings that guard view calls by level. */
    public static final int SDK_INT = Build.VERSION.SDK_INT;

    /** Observes an {@link Observable}: a property change reports (slot, property id, sender). */
    public static final CreateWeakListener CREATE_PROPERTY_LISTENER = PropertyListener::new;
    /** Observes an {@link ObservableList}: any list change reports (slot, 0, list). */
    public static final CreateWeakListener CREATE_LIST_LISTENER = ListListener::new;
    /** Observes an {@link ObservableMap}: any map change reports (slot, 0, map). */
    public static final CreateWeakListener CREATE_MAP_LISTENER = MapListener::new;
    /** Observes a {@link LiveData} with the lifecycle owner: a new value reports (slot, 0, liveData). */
    public static final CreateWeakListener CREATE_LIVE_DATA_LISTENER = LiveDataListener::new;

    private static final String BINDING_TAG_PREFIX = "binding_";
    private static final String LAYOUT_TAG_PREFIX = "layout";

    /**
     * Root view to its binding, for {@link DataBindingUtil#getBinding}. Without a library view-tag
     * id the binding cannot ride on the view as a keyed tag, so the map holds the binding weakly
     * and a {@link RootKeeper} listener on the view holds it strongly, so the view keeps its
     * binding alive as a tag would and neither leaks through this map.
     */
    private static final Map<View, WeakReference<ViewDataBinding>> sRootBindings = new WeakHashMap<>();

    /** The root view of the layout. */
    protected final View mRoot;

    /** The binding that includes this one, or null. Rebind requests go to it. */
    public ViewDataBinding mContainingBinding;

    /**
     * Set while a binding registers a LiveData. Changes reported meanwhile (the value that
     * {@link LiveData#observe} hands over at once) do not mark anything dirty, as the binding is
     * reading that value anyway.
     */
    protected boolean mInLiveDataRegisterObserver;

    private final FieldListener[] mLocalFieldObservers;
    private Handler mMainHandler;
    private final Runnable mRebindRunnable = () -> {
        synchronized (this) {
            mPendingRebind = false;
        }
        executePendingBindings();
    };
    private boolean mPendingRebind;
    private boolean mIsExecutingPendingBindings;
    private LifecycleOwner mLifecycleOwner;
    private OnStartObserver mOnStartObserver;
    private RootKeeper mRootKeeper;

    /**
     * @param bindingComponent a {@link DataBindingComponent} or null; this stand-in does not use it
     * @param root             the root view of the layout
     * @param localFieldCount  the number of observable slots the binding registers
     */
    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        mRoot = root;
        mLocalFieldObservers = new FieldListener[localFieldCount];
    }

    // ---- what every binding implements -------------------------------------------------------

    /** Reports that the object in slot {@code localFieldId} changed property {@code fieldId}; returns true to rebind. */
    protected abstract boolean onFieldChange(int localFieldId, int fieldId, Object object);

    /** Sets the variable with BR id {@code variableId}; returns false if the layout has none. */
    public abstract boolean setVariable(int variableId, Object value);

    /** Applies the dirty parts of the binding to the views and clears them. */
    protected abstract void executeBindings();

    /** Marks every binding expression dirty and requests a rebind. */
    public abstract void invalidateAll();

    /** True while some binding expression still has to be applied. */
    public abstract boolean hasPendingBindings();

    // ---- views ------------------------------------------------------------------------------

    /** The root view of the layout. */
    public View getRoot() {
        return mRoot;
    }

    /**
     * Finds the views of a layout. The returned array has {@code numBindings} slots:
     * <ul>
     * <li>the root goes by its tag ({@code layout/<name>_N} gives slot N, normally 0), else by its
     * id in {@code viewsWithIds}, else slot 0;</li>
     * <li>a view tagged {@code binding_N} goes to slot N;</li>
     * <li>a view without such a tag whose id is in {@code viewsWithIds} goes to that slot;</li>
     * <li>a direct child of a ViewGroup in an include-host slot (see {@link IncludedLayouts})
     * whose tag is {@code layout/<incl>_0}, with {@code <incl>} one of that host's layouts, is
     * bound through {@link DataBindingUtil#bind(View, int)} and its binding goes to the include's
     * slot; its views are left to that binding.</li>
     * </ul>
     * A view that already carries a binding of its own is not searched.
     */
    public static Object[] mapBindings(View root, int numBindings, IncludedLayouts includes,
            SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapView(root, bindings, includes, viewsWithIds, true);
        return bindings;
    }

    private static void mapView(View view, Object[] bindings, IncludedLayouts includes,
            SparseIntArray viewsWithIds, boolean isRoot) {
        if (!isRoot && getBindingOf(view) != null) {
            return;
        }
        Object tagObject = view.getTag();
        String tag = tagObject instanceof String ? (String) tagObject : null;
        int index = -1;
        if (tag != null) {
            if (tag.startsWith(BINDING_TAG_PREFIX)) {
                index = parseIndex(tag, BINDING_TAG_PREFIX.length());
            } else if (isRoot && tag.startsWith(LAYOUT_TAG_PREFIX)) {
                index = parseIndex(tag, tag.lastIndexOf('_') + 1);
            }
        }
        if (index < 0 && viewsWithIds != null && view.getId() != View.NO_ID) {
            index = viewsWithIds.get(view.getId(), -1);
        }
        if (index < 0 && isRoot) {
            index = 0;
        }
        if (index >= 0) {
            if (index >= bindings.length) {
                throw new IllegalStateException("View " + view + " (tag " + tag + ") maps to slot " + index
                        + " but the binding has only " + bindings.length + " slots");
            }
            if (bindings[index] == null) {
                bindings[index] = view;
            }
        }
        if (!(view instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) view;
        boolean isHost = includes != null && index >= 0 && index < includes.layouts.length
                && includes.layouts[index] != null;
        int nextInclude = 0;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (isHost) {
                int k = findInclude(includes, index, includedLayoutName(child), nextInclude, bindings);
                if (k >= 0) {
                    nextInclude = k + 1;
                    bindings[includes.indexes[index][k]] = DataBindingUtil.bind(child, includes.layoutIds[index][k]);
                    continue;
                }
            }
            mapView(child, bindings, includes, viewsWithIds, false);
        }
    }

    /** The number after {@code start} in a tag, or -1 if the rest of the tag is not a number. */
    private static int parseIndex(String tag, int start) {
        if (start <= 0 || start >= tag.length()) {
            return -1;
        }
        int value = 0;
        for (int i = start; i < tag.length(); i++) {
            char c = tag.charAt(i);
            if (c < '0' || c > '9' || value > (Integer.MAX_VALUE - 9) / 10) {
                return -1;
            }
            value = value * 10 + (c - '0');
        }
        return value;
    }

    /** {@code <name>} of a {@code layout[-qualifiers]/<name>_0} tag, or null. */
    private static String includedLayoutName(View view) {
        Object tagObject = view.getTag();
        if (!(tagObject instanceof String)) {
            return null;
        }
        String tag = (String) tagObject;
        int slash = tag.indexOf('/');
        if (!tag.startsWith(LAYOUT_TAG_PREFIX) || slash < 0 || !tag.endsWith("_0")) {
            return null;
        }
        return tag.substring(slash + 1, tag.length() - 2);
    }

    /**
     * The entry of host {@code host} for layout {@code name} whose slot is still empty, looking
     * from {@code from} first (so repeated includes of one layout fill their slots in order).
     */
    private static int findInclude(IncludedLayouts includes, int host, String name, int from, Object[] bindings) {
        if (name == null) {
            return -1;
        }
        String[] layouts = includes.layouts[host];
        for (int n = 0; n < layouts.length; n++) {
            int k = (from + n) % layouts.length;
            if (name.equals(layouts[k]) && bindings[includes.indexes[host][k]] == null) {
                return k;
            }
        }
        return -1;
    }

    /** Which layouts are included, per include-host slot, and which slots their bindings take. */
    public static class IncludedLayouts {
        final String[][] layouts;
        final int[][] indexes;
        final int[][] layoutIds;

        public IncludedLayouts(int bindingCount) {
            layouts = new String[bindingCount][];
            indexes = new int[bindingCount][];
            layoutIds = new int[bindingCount][];
        }

        /**
         * The view in slot {@code index} directly holds includes of {@code layouts[k]} (layout
         * resource {@code layoutIds[k]}), whose bindings go to slots {@code indexes[k]}.
         */
        public void setIncludes(int index, int[] indexes, int[] layoutIds, String[] layouts) {
            if (indexes.length != layoutIds.length || indexes.length != layouts.length) {
                throw new IllegalArgumentException("Include arrays for slot " + index + " differ in length");
            }
            this.indexes[index] = indexes;
            this.layoutIds[index] = layoutIds;
            this.layouts[index] = layouts;
        }
    }

    /** Records {@code view} as this binding's root, for {@link DataBindingUtil#getBinding}. */
    protected void setRootTag(View view) {
        ViewDataBinding previous;
        synchronized (sRootBindings) {
            WeakReference<ViewDataBinding> old = sRootBindings.put(view, new WeakReference<>(this));
            previous = old == null ? null : old.get();
        }
        if (previous != null && previous != this && previous.mRootKeeper != null) {
            view.removeOnAttachStateChangeListener(previous.mRootKeeper);
        }
        if (mRootKeeper == null) {
            mRootKeeper = new RootKeeper(this);
        }
        view.removeOnAttachStateChangeListener(mRootKeeper);
        view.addOnAttachStateChangeListener(mRootKeeper);
    }

    /** The binding whose root is {@code view}, or null. */
    static ViewDataBinding getBindingOf(View view) {
        synchronized (sRootBindings) {
            WeakReference<ViewDataBinding> ref = sRootBindings.get(view);
            return ref == null ? null : ref.get();
        }
    }

    /** Lets the root view hold its binding strongly; it reacts to nothing. */
    private static final class RootKeeper implements View.OnAttachStateChangeListener {
        @SuppressWarnings("unused")
        private final ViewDataBinding mBinding;

        RootKeeper(ViewDataBinding binding) {
            mBinding = binding;
        }

        @Override
        public void onViewAttachedToWindow(View v) {
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
        }
    }

    // ---- included bindings ------------------------------------------------------------------

    /** Makes {@code binding} an included part of this one: its rebind requests come here. */
    protected void setContainedBinding(ViewDataBinding binding) {
        if (binding != null) {
            binding.mContainingBinding = this;
        }
    }

    /** Runs the pending bindings of {@code other}, an included binding, now. */
    protected static void executeBindingsOn(ViewDataBinding other) {
        other.executeBindingsInternal();
    }

    /** Platform API level. */
    protected static int getBuildSdkInt() {
        return SDK_INT;
    }

    // ---- running the bindings ---------------------------------------------------------------

    /**
     * Applies pending bindings now. An included binding asks the binding that contains it, which
     * runs its includes as part of its own pass.
     */
    public void executePendingBindings() {
        if (mContainingBinding != null) {
            mContainingBinding.executePendingBindings();
        } else {
            executeBindingsInternal();
        }
    }

    /**
     * Runs {@link #executeBindings} if anything is pending; {@code executeBindings} clears the
     * pending state. A call made while this binding is already executing becomes a new rebind
     * request instead.
     */
    public void executeBindingsInternal() {
        if (mIsExecutingPendingBindings) {
            requestRebind();
            return;
        }
        if (!hasPendingBindings()) {
            return;
        }
        mIsExecutingPendingBindings = true;
        try {
            executeBindings();
        } finally {
            mIsExecutingPendingBindings = false;
        }
    }

    /**
     * Asks for one {@link #executePendingBindings} on the main thread; requests made before it
     * runs share it. An included binding forwards the request to its container. While the
     * lifecycle owner is not yet started nothing is scheduled: the bindings run when it starts.
     */
    protected void requestRebind() {
        if (mContainingBinding != null) {
            mContainingBinding.requestRebind();
            return;
        }
        LifecycleOwner owner = mLifecycleOwner;
        if (owner != null && !owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            return;
        }
        synchronized (this) {
            if (mPendingRebind) {
                return;
            }
            mPendingRebind = true;
            if (mMainHandler == null) {
                mMainHandler = new Handler(Looper.getMainLooper());
            }
        }
        mMainHandler.post(mRebindRunnable);
    }

    // ---- lifecycle --------------------------------------------------------------------------

    /**
     * Sets the owner whose lifecycle LiveData is observed with, and which holds back rebinds
     * until it is started. LiveData already registered is observed again with the new owner;
     * with no owner it stays registered but unobserved.
     */
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        if (mLifecycleOwner == lifecycleOwner) {
            return;
        }
        if (mLifecycleOwner != null && mOnStartObserver != null) {
            mLifecycleOwner.getLifecycle().removeObserver(mOnStartObserver);
        }
        mLifecycleOwner = lifecycleOwner;
        if (lifecycleOwner != null) {
            if (mOnStartObserver == null) {
                mOnStartObserver = new OnStartObserver(this);
            }
            lifecycleOwner.getLifecycle().addObserver(mOnStartObserver);
        }
        for (FieldListener listener : mLocalFieldObservers) {
            if (listener != null) {
                listener.setLifecycleOwner(lifecycleOwner);
            }
        }
    }

    public LifecycleOwner getLifecycleOwner() {
        return mLifecycleOwner;
    }

    /** Runs the bindings held back while the owner was not started. */
    private static final class OnStartObserver implements LifecycleEventObserver {
        private final WeakReference<ViewDataBinding> mBinding;

        OnStartObserver(ViewDataBinding binding) {
            mBinding = new WeakReference<>(binding);
        }

        @Override
        public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
            ViewDataBinding binding = mBinding.get();
            if (event == Lifecycle.Event.ON_START && binding != null) {
                binding.executePendingBindings();
            }
        }
    }

    // ---- observing --------------------------------------------------------------------------

    /**
     * Observes {@code observable} in slot {@code localFieldId} with a listener made by
     * {@code listenerCreator}, dropping whatever the slot observed before. Registering the object
     * the slot already observes does nothing; null just clears the slot.
     *
     * @return true if the registration changed
     */
    protected boolean updateRegistration(int localFieldId, Object observable, CreateWeakListener listenerCreator) {
        FieldListener listener = mLocalFieldObservers[localFieldId];
        if (observable == null) {
            return listener != null && listener.setTarget(null);
        }
        if (listener != null && listener.mKind == listenerCreator) {
            return listener.setTarget(observable);
        }
        if (listener != null) {
            listener.setTarget(null);
        }
        listener = listenerCreator.create(this, localFieldId);
        listener.mKind = listenerCreator;
        mLocalFieldObservers[localFieldId] = listener;
        if (mLifecycleOwner != null) {
            listener.setLifecycleOwner(mLifecycleOwner);
        }
        return listener.setTarget(observable);
    }

    protected boolean updateRegistration(int localFieldId, Observable observable) {
        return updateRegistration(localFieldId, observable, CREATE_PROPERTY_LISTENER);
    }

    protected boolean updateRegistration(int localFieldId, ObservableList<?> observable) {
        return updateRegistration(localFieldId, observable, CREATE_LIST_LISTENER);
    }

    protected boolean updateLiveDataRegistration(int localFieldId, LiveData<?> observable) {
        boolean wasRegistering = mInLiveDataRegisterObserver;
        mInLiveDataRegisterObserver = true;
        try {
            return updateRegistration(localFieldId, observable, CREATE_LIVE_DATA_LISTENER);
        } finally {
            mInLiveDataRegisterObserver = wasRegistering;
        }
    }

    private void handleFieldChange(int localFieldId, Object object, int fieldId) {
        if (mInLiveDataRegisterObserver) {
            return;
        }
        if (onFieldChange(localFieldId, fieldId, object)) {
            requestRebind();
        }
    }

    /** Makes the listener for one kind of observable. */
    public interface CreateWeakListener {
        FieldListener create(ViewDataBinding binding, int localFieldId);
    }

    /**
     * Watches the object in one slot of a binding. It holds the binding weakly, so an observable
     * that outlives the views does not keep them; once the binding is gone it detaches itself.
     */
    public abstract static class FieldListener {
        private final WeakReference<ViewDataBinding> mBinding;
        private final int mLocalFieldId;
        CreateWeakListener mKind;
        Object mTarget;

        FieldListener(ViewDataBinding binding, int localFieldId) {
            mBinding = new WeakReference<>(binding);
            mLocalFieldId = localFieldId;
        }

        abstract void attach(Object target);

        abstract void detach(Object target);

        void setLifecycleOwner(LifecycleOwner owner) {
        }

        /** Observes {@code target} instead of the current object; returns true if that changed anything. */
        final boolean setTarget(Object target) {
            Object old = mTarget;
            if (old == target) {
                return false;
            }
            mTarget = null;
            if (old != null) {
                detach(old);
            }
            mTarget = target;
            if (target != null) {
                attach(target);
            }
            return true;
        }

        /**
         * Passes a change of the observed object on to the binding, naming the registered object
         * (not the sender, which an observable that delegates its callbacks may report
         * differently). A late call after unregistering is dropped.
         */
        final void changed(int fieldId) {
            ViewDataBinding binding = mBinding.get();
            Object target = mTarget;
            if (binding == null) {
                setTarget(null);
            } else if (target != null) {
                binding.handleFieldChange(mLocalFieldId, target, fieldId);
            }
        }
    }

    private static final class PropertyListener extends FieldListener {
        private final Observable.OnPropertyChangedCallback mCallback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                changed(propertyId);
            }
        };

        PropertyListener(ViewDataBinding binding, int localFieldId) {
            super(binding, localFieldId);
        }

        @Override
        void attach(Object target) {
            ((Observable) target).addOnPropertyChangedCallback(mCallback);
        }

        @Override
        void detach(Object target) {
            ((Observable) target).removeOnPropertyChangedCallback(mCallback);
        }
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private static final class ListListener extends FieldListener {
        private final ObservableList.OnListChangedCallback mCallback = new ObservableList.OnListChangedCallback() {
            @Override
            public void onChanged(ObservableList sender) {
                changed(0);
            }

            @Override
            public void onItemRangeChanged(ObservableList sender, int start, int count) {
                changed(0);
            }

            @Override
            public void onItemRangeInserted(ObservableList sender, int start, int count) {
                changed(0);
            }

            @Override
            public void onItemRangeMoved(ObservableList sender, int from, int to, int count) {
                changed(0);
            }

            @Override
            public void onItemRangeRemoved(ObservableList sender, int start, int count) {
                changed(0);
            }
        };

        ListListener(ViewDataBinding binding, int localFieldId) {
            super(binding, localFieldId);
        }

        @Override
        void attach(Object target) {
            ((ObservableList) target).addOnListChangedCallback(mCallback);
        }

        @Override
        void detach(Object target) {
            ((ObservableList) target).removeOnListChangedCallback(mCallback);
        }
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private static final class MapListener extends FieldListener {
        private final ObservableMap.OnMapChangedCallback mCallback = new ObservableMap.OnMapChangedCallback() {
            @Override
            public void onMapChanged(ObservableMap sender, Object key) {
                changed(0);
            }
        };

        MapListener(ViewDataBinding binding, int localFieldId) {
            super(binding, localFieldId);
        }

        @Override
        void attach(Object target) {
            ((ObservableMap) target).addOnMapChangedCallback(mCallback);
        }

        @Override
        void detach(Object target) {
            ((ObservableMap) target).removeOnMapChangedCallback(mCallback);
        }
    }

    private static final class LiveDataListener extends FieldListener implements Observer<Object> {
        private LifecycleOwner mOwner;

        LiveDataListener(ViewDataBinding binding, int localFieldId) {
            super(binding, localFieldId);
        }

        @Override
        void attach(Object target) {
            if (mOwner != null) {
                ((LiveData<?>) target).observe(mOwner, this);
            }
        }

        @Override
        void detach(Object target) {
            ((LiveData<?>) target).removeObserver(this);
        }

        @Override
        void setLifecycleOwner(LifecycleOwner owner) {
            if (owner == mOwner) {
                return;
            }
            Object target = mTarget;
            if (target != null) {
                detach(target);
            }
            mOwner = owner;
            if (target != null) {
                attach(target);
            }
        }

        @Override
        public void onChanged(Object value) {
            changed(0);
        }
    }
}
