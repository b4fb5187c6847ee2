#!/bin/bash
# Unzips each AAR in TARGET/aars into TARGET/unpacked/NAME and joins their classes into TARGET/aar-classes.jar.
set -e
target="$1"
rm -rf "$target/unpacked" "$target/classes-merged"
mkdir -p "$target/unpacked" "$target/classes-merged"
for aar in "$target"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$target/unpacked/$name"
  mkdir -p "$dir"
  (cd "$dir" && jar xf "$aar")
  # aapt wants ids declared as items.
  if [ -d "$dir/res/values" ]; then
    sed -i -E 's#<id name="([^"]+)" */>#<item type="id" name="\1"/>#g' "$dir"/res/values/*.xml
  fi
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] && (cd "$target/classes-merged" && jar xf "$jar")
  done
done
rm -rf "$target/classes-merged/META-INF"
# play-services-location can't answer under Robolectric (no Play services app): stubs/ holds the stand-ins
# of these three classes, so the library's copies are left out.
rm -f "$target"/classes-merged/com/google/android/gms/location/{LocationServices,FusedLocationProviderClient,SettingsClient}.class
(cd "$target/classes-merged" && jar cf "$target/aar-classes.jar" .)
