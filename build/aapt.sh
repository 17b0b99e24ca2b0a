#!/usr/bin/env bash
# Build step run by Maven at generate-sources (see pom.xml):
#  1. unpacks every AAR that Maven copied to target/aar-files (support library 28.0.0, served AARs,
#     androidx.test:monitor) and the PullToRefresh apklib, and puts their classes.jar on the class path dir;
#  2. runs Debian's aapt over the app's res and every library's res: R classes for the app and each library,
#     and the resource apk that Robolectric loads;
#  3. writes Robolectric's test_config.properties pointing at that apk (paths of this build, never committed).
set -euo pipefail
target=$1; libs=$2
rdir=${3:-$target/generated-sources/r}; apk=${4:-$target/resources.ap_}
base=$(cd "$(dirname "$0")/.." && pwd)
aars=$target/aars
mkdir -p "$aars" "$libs" "$rdir" "$target/test-classes/com/android/tools"
stamp=$target/aars/.stamp
if [ ! -f "$stamp" ] || [ -n "$(find "$target/aar-files" -newer "$stamp" -type f | head -1)" ]; then
  for f in "$target"/aar-files/*; do
    d=$aars/$(basename "${f%.*}")
    rm -rf "$d"; mkdir -p "$d"; unzip -qo "$f" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && { unzip -qo "$j" -d "$libs" -x 'META-INF/*' >/dev/null 2>&1 || [ $? = 11 ]; }; done
  done
  rm -rf "$target/ptr"; mv "$aars/pulltorefresh" "$target/ptr"
  touch "$stamp"
fi
res_args=(-S "$base/src/main/res")
packages=com.handmark.pulltorefresh.library
for d in "$aars"/*/ "$target/ptr/"; do
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res_args+=(-S "$d/res")
  if [ -f "$d/AndroidManifest.xml" ]; then
    p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [ -n "$p" ] && [ -s "$d/R.txt" ] && packages="$packages:$p"
  fi
done
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$rdir" \
  -F "$apk" --extra-packages "$packages"
[ -n "${3:-}" ] && exit 0
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$apk
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.zenbevia.gk
PROPS
