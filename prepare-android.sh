#!/usr/bin/env bash
# Run by Maven in generate-sources. Unpacks the AARs that maven-dependency-plugin copied into
# target/aar onto the class path (target/classes), runs Debian's aapt on the app's resources and
# theirs (R sources and target/resources.ap_), and writes the test config Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")"
t=$PWD/target
rm -rf "$t/aars" "$t/assets"
mkdir -p "$t/aars" "$t/classes" "$t/generated-sources/r" "$t/test-config/com/android/tools"
cp -r src/main/assets "$t/assets"
res=(-S src/main/res)
pkgs=()
for aar in "$t"/aar/*.aar; do
  d=$t/aars/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qqo "$jar" -x 'META-INF/*' -d "$t/classes" 2>/dev/null
  done
  if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
  [ -d "$d/assets" ] && cp -r "$d/assets/." "$t/assets"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -A "$t/assets" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$t/generated-sources/r" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F "$t/resources.ap_"
cat > "$t/test-config/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.daltatix.channelstv
PROPS
