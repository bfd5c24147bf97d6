#!/usr/bin/env bash
# Run by the pom (generate-sources): unpacks the support library's AARs onto the
# class paths and makes R for the app's packages with Debian's aapt.
set -euo pipefail
cd "$(dirname "$0")/.."
T=${1:-target}
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/aars" "$T/classes" "$T/test-classes" "$T/generated-sources/r"

unpack() { # $1: the AAR, $2: the class folder its classes go to
  local name dir aar
  name=$(basename "$1" .aar); dir="$T/aars/$name"; aar=$(realpath "$1")
  if [ ! -f "$dir/.unpacked" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    (cd "$dir" && jar xf "$aar")
    touch "$dir/.unpacked"
  fi
  # The class folder keeps its own mark, so that a folder made anew gets the classes again.
  [ -f "$2/.aar-$name" ] && return 0
  for j in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$j" ] || continue
    j=$(realpath "$j"); (cd "$2" && jar xf "$j" && rm -f META-INF/MANIFEST.MF)
  done
  touch "$2/.aar-$name"
}

for aar in "$T"/aar-files/main/*.aar; do unpack "$aar" "$T/classes"; done
for aar in "$T"/aar-files/all/*.aar; do
  [ -f "$T/aar-files/main/$(basename "$aar")" ] || unpack "$aar" "$T/test-classes"
done

packages="hik.business.os.MilanixHD:hik.business.os.MilanixMobile.core:hik.business.hi.portal"
res_args=(-S src/main/res)
for aar in "$T"/aar-files/main/*.aar; do
  dir="$T/aars/$(basename "$aar" .aar)"
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  [ -n "$pkg" ] && packages="$packages:$pkg"
done
packages=$(echo "$packages" | tr ':' '\n' | awk '!seen[$0]++' | paste -sd: -)

if [ -f "$T/resources.ap_" ] && [ -z "$(find src/main/res src/main/AndroidManifest.xml "$T/aars" -newer "$T/resources.ap_" -print -quit)" ]; then
  exit 0
fi
rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml "${res_args[@]}" -I "$FRAMEWORK" \
  -J "$T/generated-sources/r" --extra-packages "$packages" -F "$T/resources.ap_"
