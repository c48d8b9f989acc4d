#!/bin/bash
# Builds R.java and the resource package from src/main/res, stubs/res and the AARs, and puts the AARs' classes on the class path.
set -e
T=$PWD/target
mkdir -p $T/generated-sources/r $T/classes $T/test-classes/com/android/tools
S=""; P=""
for a in $T/aars/*.aar; do
  d=${a%.aar}; rm -rf $d; mkdir -p $d; (cd $d && unzip -qo $a)
  [ -f $d/classes.jar ] && (cd $T/classes && unzip -qo $d/classes.jar)
  [ -d $d/res ] && S="$S -S $d/res"
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)
  [ -n "$pkg" ] && P="$P:$pkg"
done
for a in $T/test-aars/*.aar; do
  [ -f $T/aars/$(basename $a) ] || (cd $T/test-classes && unzip -p $a classes.jar > /tmp/$$.jar && unzip -qo /tmp/$$.jar; rm -f /tmp/$$.jar)
done
aapt package -f -m --auto-add-overlay -J $T/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res -S stubs/res $S \
  -I /usr/share/android-framework-res/framework-res.apk -F $T/resources.ap_ --extra-packages ${P#:}
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=briraria.com.mobile
P
