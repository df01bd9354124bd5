#!/usr/bin/env bash
# Run by Maven at generate-sources: unpacks the AARs' classes into target/classes, makes R for the
# app, for m.query and for each library with resources, and the resource APK that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/classes $T/test-classes $T/generated-sources/r $T/aar-x
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
res_args=(); pkgs=(m.query)
for aar in $T/aar/*.aar; do
  d=$T/aar-x/$(basename "$aar" .aar)
  if [ ! -d "$d" ]; then mkdir -p "$d" && unzip -qo "$aar" -d "$d"; fi
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $T/classes
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res_args+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
aapt package -f -m --auto-add-overlay -J $T/generated-sources/r \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" $([ -d src/main/assets ] && echo -A src/main/assets) \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -I "$FRAMEWORK" -F $T/resources.ap_
B=$(pwd)
mkdir -p $T/test-classes/com/android/tools
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.veldalin.shici\n' \
  "$B/src/main/AndroidManifest.xml" "$B/$T/resources.ap_" > $T/test-classes/com/android/tools/test_config.properties
