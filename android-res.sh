#!/usr/bin/env bash
# Run from pom.xml (exec-maven-plugin, generate-sources) after maven-dependency-plugin has
# copied every AAR dependency to target/aar/<scope>/.  For each AAR:
#   - classes.jar and libs/*.jar are unpacked into target/classes (compile/runtime scope) or
#     target/test-classes (test scope): that puts them on javac's and surefire's classpath;
#   - its res/ dir and manifest package are collected.
# One aapt run then writes R.java for the app package, every AAR package and the extra
# packages ($4), plus target/resources.ap_ (compiled resources + binary manifest) for Robolectric.
# usage: android-res.sh <target-dir> <AndroidManifest.xml> <res-dir> <extra R packages a:b:c> [more res dirs]
set -euo pipefail
shopt -s nullglob
target=$1 manifest=$2 res=$3 pkgs=$4
shift 4
x() { if command -v unzip >/dev/null; then unzip -qo "$1"; else jar xf "$1"; fi; }
out=$target/aar-unpacked gen=$target/generated-sources/r
rm -rf "$out" "$gen"
mkdir -p "$out" "$gen" "$target/classes" "$target/test-classes"
resdirs=()
for r in "$@"; do resdirs+=(-S "$r"); done
for aar in "$target"/aar/*/*.aar; do
  scope=$(basename "$(dirname "$aar")") d=$out/$(basename "$aar" .aar)
  mkdir -p "$d" && (cd "$d" && x "$aar")
  cls=$target/classes
  if [ "$scope" = test ]; then cls=$target/test-classes; fi
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then (cd "$cls" && x "$j"); fi
  done
  if [ "$scope" = test ]; then continue; fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
  if [ -n "$p" ]; then pkgs=$pkgs:$p; fi
  if [ -d "$d/res" ]; then
    # aapt (v1) does not understand aapt2's <id name="x"/> shorthand
    find "$d/res" -path '*/values*/*.xml' -exec \
      sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
    resdirs+=(-S "$d/res")
  fi
done
aapt package -f -m --auto-add-overlay \
  -M "$manifest" -S "$res" "${resdirs[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "${pkgs#:}" \
  -J "$gen" -F "$target/resources.ap_"
