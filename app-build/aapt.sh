#!/bin/bash
# Makes R (app, SDK and libraries) and the binary resources Robolectric reads, with Debian's aapt.
# Args: ROOT (project root), UNPACKED (unzipped AARs), TARGET (this module's build folder).
set -e
root="$1"; unpacked="$2"; target="$3"
gen="$target/generated-sources/r"
rm -rf "$gen"; mkdir -p "$gen" "$target/generated-test-resources/com/android/tools"
args=(); pkgs="com.selbetix.ubercms_bc_sdk"
for dir in "$unpacked"/*/; do
  [ -d "$dir/res" ] && args+=(-S "$dir/res")
  if [ -f "$dir/AndroidManifest.xml" ] && [ -d "$dir/res" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && pkgs="$pkgs:$pkg"
  fi
done
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${args[@]}" \
  -A "$root/src/main/assets" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$gen" -F "$target/resources.ap_" --extra-packages "$pkgs"
# The empty stand-in of the native library indiamulti (stubs/native), for the test JVM's java.library.path.
mkdir -p "$target/native"
gcc -shared -fPIC -o "$target/native/libindiamulti.so" "$root/stubs/native/indiamulti.c"
cat > "$target/generated-test-resources/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_resources=$root/src/main/res
android_merged_assets=$root/src/main/assets
android_resource_apk=$target/resources.ap_
android_custom_package=com.app.supermulti
PROPS
