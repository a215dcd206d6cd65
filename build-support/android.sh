#!/usr/bin/env bash
# Android steps that Maven has no plug-in for: the source tree with the pom's excludes left out,
# the AARs' classes on the class paths, and R plus resources.ap_ from Debian's aapt.
# Usage: android.sh <target dir> <framework-res.apk> "<exclude patterns>"
set -euo pipefail
target=$1 framework=$2 excludes=$3
root=$(pwd)

# 1. target/main-src: links to src/main/java and stubs/android, less the excluded patterns
set -f; pats=($excludes); set +f
rm -rf "$target/main-src"
mkdir -p "$target/main-src"
for base in src/main/java stubs/android; do
  [ -d "$base" ] || continue
  while IFS= read -r -d '' f; do
    rel=${f#"$base"/}
    skip=
    for p in "${pats[@]}"; do
      if [[ $rel == $p ]]; then skip=1; break; fi
    done
    [ -n "$skip" ] && continue
    mkdir -p "$target/main-src/$(dirname "$rel")"
    ln -sf "$root/$f" "$target/main-src/$rel"
  done < <(find "$base" -type f \( -name '*.java' -o -name '*.kt' \) -print0)
done

# 2. AAR classes into target/classes (main) and target/test-classes (test)
unpack() {  # <aar dir> <classes dir>
  local dir=$1 out=$2
  mkdir -p "$out"
  for aar in "$dir"/*.aar; do
    [ -e "$aar" ] || continue
    local x="$target/aar-x/$(basename "$aar" .aar)"
    if [ ! -d "$x" ]; then
      mkdir -p "$x" && unzip -qo "$aar" -d "$x"
    fi
    for jar in "$x"/classes.jar "$x"/libs/*.jar; do
      if [ -e "$jar" ]; then unzip -qo "$jar" -d "$out" -x 'META-INF/*' || [ $? -eq 11 ]; fi
    done
  done
}
unpack "$target/aar/main" "$target/classes"
unpack "$target/aar/test" "$target/test-classes"

# 3. R and resources.ap_
args=(-S src/main/res)
extra=(com.estimote.indoorsdk_module)
for aar in "$target"/aar/main/*.aar; do
  x="$target/aar-x/$(basename "$aar" .aar)"
  [ -d "$x/res" ] && args+=(-S "$x/res")
  if [ -s "$x/R.txt" ]; then
    extra+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -1)")
  fi
done
[ -d src/main/assets ] && args+=(-A src/main/assets)
mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -I "$framework" "${args[@]}" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_" \
  --custom-package com.obmebex.app \
  --extra-packages "$(IFS=:; echo "${extra[*]}")"
