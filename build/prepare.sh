#!/usr/bin/env bash
# Runs in Maven's generate-sources phase (pom.xml): copies the sources that compile, puts the classes of
# every AAR on the class path, and has Debian's aapt make R and the resource APK that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

# 1. src/main/java less the files listed in build-excludes.txt
rm -rf $T/sources && mkdir -p $T/sources && cp -r src/main/java/. $T/sources/
{ grep -v '^\s*\(#\|$\)' build-excludes.txt || true; } | while read -r f; do rm -f "$T/sources/$f"; done

# 2. each AAR: unpacked once; its classes.jar and libs/*.jar into target/lib-classes, which is copied
# anew into target/classes on every build (so that no class of an earlier build stays behind)
mkdir -p $T/aar $T/lib-classes
for aar in $T/aars/*.aar; do
  name=$(basename "$aar" .aar); dir=$T/aar/$name
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -x 'META-INF/*' 'module-info.class' -d $T/lib-classes >/dev/null 2>&1 || true
    done
    touch "$dir/.done"
  fi
done
# Kotlin finds an AAR's top-level functions (bundleOf, viewModelScope, ...) only through its META-INF/*.kotlin_module
for jar in $T/aar/*/classes.jar; do unzip -qo "$jar" 'META-INF/*.kotlin_module' -d $T/lib-classes >/dev/null 2>&1 || true; done
# uCrop 2.2.0 is built on the old support library: its classes and layout are renamed onto androidx
python3 build/unsupport.py $T/lib-classes/com/yalantis/ucrop $T/aar/com.yalantis.ucrop-*/res/layout
rm -rf $T/classes && cp -r $T/lib-classes $T/classes

# the test-only AARs (androidx.test:monitor, which Robolectric brings): their classes into target/test-classes
mkdir -p $T/test-classes
for aar in $T/test-aars/*.aar; do
  [ -f "$T/aars/$(basename "$aar")" ] && continue
  unzip -p "$aar" classes.jar > $T/test.jar && unzip -qo $T/test.jar -x 'META-INF/*' -d $T/test-classes >/dev/null 2>&1 || true
done
rm -f $T/test.jar

# 3. library resources, with the fixes Debian's aapt (v1) needs
rm -rf $T/res && mkdir -p $T/res
packages=()
args=()
for dir in $T/aar/*/; do
  name=$(basename "$dir")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] || continue
  cp -r "$dir/res" "$T/res/$name"
  python3 build/fix_res.py "$T/res/$name"
  packages+=("$pkg")
  args+=(-S "$T/res/$name")
done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | grep -vx 'com.norteto.gallery.photo' | paste -sd: -)

rm -rf $T/generated-sources/r && mkdir -p $T/generated-sources/r
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${args[@]}" "${assets[@]}" \
  -I $FRAMEWORK --extra-packages "$extra" \
  -J $T/generated-sources/r -F $T/resources.apk

# 4. what Robolectric reads to load the app's resources and manifest
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.apk
android_custom_package=com.norteto.gallery.photo
android_merged_assets=$PWD/src/main/assets
PROPS
