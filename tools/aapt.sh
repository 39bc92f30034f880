#!/bin/sh
# Links the app's resources with those of the AARs (unpacked by tools/aars.sh) using Debian's
# aapt: writes R into the app's package, every library package with resources and every package
# the code imports R from, and the resource package that Robolectric loads.
set -e
cd "$(dirname "$0")/.."
out=target/android
mkdir -p "$out/r"
packages="app:app.config2:res:core:message:app.theme:app.social:com.fentetia.app.config2"
libraries=""
for manifest in $(find target/aar-repo -path '*/unpacked/AndroidManifest.xml' | sort); do
  dir="$(dirname "$manifest")"
  [ -d "$dir/res" ] || continue
  # Material's resources need attributes newer than framework-res.apk: only its classes are used.
  case "$dir" in */com/google/android/material/*) continue ;; esac
  libraries="$libraries -S $dir/res"
  packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -n 1)"
done
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res $libraries \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$out/r" -F "$out/resources.ap_" --extra-packages "$packages"
