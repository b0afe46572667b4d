# Compiles the app's and the libraries' resources with Debian's aapt: R.java for every package,
# the resource package, and the Robolectric config that points at them.
set -e
T=target; A=../deps/target/aars; M=../src/main/AndroidManifest.xml
mkdir -p $T/generated-sources/r $T/test-classes/com/android/tools
S=""; P=""
for d in $A/*; do
  if [ -d "$d/res" ]; then
    find "$d/res" -path '*values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} +
    S="$S -S $d/res"
    P="$P:$(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | head -1 | cut -d'"' -f2)"
  fi
done
aapt package -f -m --auto-add-overlay -M $M -S ../src/main/res $S \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r -F $T/resources.ap_ --extra-packages ${P#:}
printf "android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=io.github.huskydg.magisk\n" \
  "$PWD/$T/resources.ap_" "$(cd $(dirname $M) && pwd)/AndroidManifest.xml" > $T/test-classes/com/android/tools/test_config.properties
