#!/bin/sh
# Runs in Maven's generate-sources phase: aapt makes the R classes (the app's and, through
# --extra-packages, those of every other package the code imports an R from) and the resource APK
# that Robolectric reads, and writes Robolectric's test_config.properties.
set -e
cd "$(dirname "$0")/.."
gen=target/generated-sources/r
rm -rf "$gen" && mkdir -p "$gen" target/test-classes/com/android/tools target/assets
res=""
for d in aar/out/res/*; do res="$res -S $d"; done
own="butterknife:com.galmenix.android.sdk:com.galmenix.android.sdk.lego:org.geometerplus.zlibrary.ui.android:top.zibin.luban"
pkgs="$own:$(grep -v '^butterknife$' aar/out/packages.txt | paste -sd: -)"
aapt package -f -m --auto-add-overlay -J "$gen" -M src/main/AndroidManifest.xml -S src/main/res $res \
  -A target/assets -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$pkgs" -F target/resources.apk
cat > target/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$PWD/target/resources.apk
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/target/assets
android_custom_package=com.selvobex.shiyou
P
