#!/usr/bin/env bash
# Puts each AAR's classes on the class path that Maven gives it (target/classes, or target/test-classes
# for test-only AARs) and links the app's and the AARs' resources with Debian's aapt into R sources
# and target/resources.ap_, which Robolectric reads.
set -euo pipefail
target=$1
unpacked=$target/aars
rm -rf "$unpacked" && mkdir -p "$unpacked" "$target/classes" "$target/test-classes" "$target/generated-sources/r"
main=$(tr ':' '\n' < "$target/aars-main.txt")
res_args=() packages=()
for aar in $(tr ':' '\n' < "$target/aars-test.txt"); do
  dir=$unpacked/$(basename "$aar" .aar)
  unzip -q -o "$aar" -d "$dir"
  classes=$target/test-classes
  grep -qxF "$aar" <<< "$main" && classes=$target/classes
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$classes" -x 'META-INF/*' &> /dev/null
  done
  if [ "$classes" = "$target/classes" ] && [ -d "$dir/res" ]; then
    # aapt v1 rejects the <id name="x"/> shorthand.
    find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} +
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
rm -f "$target"/classes/module-info.class "$target"/test-classes/module-info.class
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res_args[@]}" \
  -J "$target/generated-sources/r" --extra-packages "$(IFS=:; echo "${packages[*]}")" -F "$target/resources.ap_"
