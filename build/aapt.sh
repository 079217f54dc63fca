#!/usr/bin/env bash
# Unpacks the AARs that Maven copied (classes onto the class path, res for aapt), then runs aapt
# once: R.java for the app and each library, and the resource APK that Robolectric loads.
# Usage: build/aapt.sh <target dir> <generated R dir>
set -euo pipefail
target=$1; gen=$2
res_args=(); pkgs=()
unpack() { # <aar dir> <classes dir>
  for aar in "$target/aar/$1"/*.aar; do
    [ -e "$aar" ] || continue
    [ "$1" = test ] && [ -e "$target/aar/main/$(basename "$aar")" ] && continue
    dir="$target/aar-x/$1/$(basename "$aar" .aar)"
    rm -rf "$dir"; mkdir -p "$dir" "$2"
    (cd "$dir" && jar xf "$aar")
    for j in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -e "$j" ] && (cd "$2" && jar xf "$j")
    done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} +
      res_args+=(-S "$dir/res")
      pkgs+=("$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
  done
  rm -f "$2/module-info.class" "$2/META-INF/MANIFEST.MF"
}
unpack main "$target/classes"
unpack test "$target/test-classes"
mkdir -p "$gen"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$gen" -F "$target/resources.apk" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
