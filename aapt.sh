#!/usr/bin/env bash
# Run by Maven before compiling: unpacks each AAR that maven-dependency-plugin copied to target/aar,
# puts its classes in target/classes, and makes R and target/resources.apk with Debian's aapt from
# src/main/res and every AAR's res/; Robolectric finds that apk through test_config.properties.
set -e
mkdir -p target/classes target/generated-sources/r target/test-classes/com/android/tools
res=() pkgs=()
for aar in target/aar/*.aar; do
  d=${aar%.aar}
  rm -rf "$d" && unzip -q -o "$aar" -d "$d"
  unzip -q -o "$d/classes.jar" -d target/classes
  if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")")
  fi
done
aapt package -f -m --auto-add-overlay --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r -F target/resources.apk
printf 'android_resource_apk=%s\nandroid_custom_package=com.evrifen.instabeauty\n' "$PWD/target/resources.apk" \
  > target/test-classes/com/android/tools/test_config.properties
