#!/bin/bash
# Run by Maven in generate-sources: puts the AARs' classes on the class path, makes R with Debian's aapt,
# builds the DRM native stand-in, and tells Robolectric where the app's resources are.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
t=${1:-$base/target}
fw=/usr/share/android-framework-res/framework-res.apk
rm -rf "$t/aar-x" && mkdir -p "$t/aar-x" "$t/classes" "$t/test-classes" "$t/generated-sources/r"
res=() pkgs=com.Alvevo:com.elmelia.ads.lw:com.facebook
for a in "$t"/aar/*.aar; do
  n=$(basename "$a" .aar); d=$t/aar-x/$n
  unzip -qo "$a" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$t/classes" -x 'META-INF/*'
  [ -d "$d/res" ] && res+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && [ -d "$d/res" ] && pkgs=$pkgs:$p
done
for a in "$t"/aar/*.apklib; do  # ViewPagerIndicator: its res, and the sources of CirclePageIndicator
  d=$t/aar-x/$(basename "$a" .apklib)
  unzip -qo "$a" -d "$d"
  res+=(-S "$d/res") pkgs=$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  mkdir -p "$t/generated-sources/r/com/viewpagerindicator"
  cp "$d"/src/com/viewpagerindicator/{CirclePageIndicator,PageIndicator}.java "$t/generated-sources/r/com/viewpagerindicator/"
done
for a in "$t"/aar-test/*.aar; do
  [ -f "$t/aar/$(basename "$a")" ] && continue
  d=$t/aar-x/test-$(basename "$a" .aar)
  unzip -qo "$a" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$t/test-classes" -x 'META-INF/*'
done
aapt package -f --auto-add-overlay -m -J "$t/generated-sources/r" -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" -A "$base/src/main/assets" "${res[@]}" -I "$fw" --extra-packages "$pkgs" -F "$t/resources.ap_"
mkdir -p "$t/test-classes/com/android/tools"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_merged_assets=$base/src/main/assets
P
if [ -f "$base/stubs/drm-native/build.sh" ]; then bash "$base/stubs/drm-native/build.sh" "$t/native"; fi
