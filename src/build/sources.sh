#!/bin/bash
# Links every source of src/main/java and stubs/ into one tree that Kotlin and javac compile.
# usage: sources.sh <project.build.directory>
set -euo pipefail
OUT=$1/src-main
rm -rf "$OUT"; mkdir -p "$OUT"
for root in src/main/java stubs; do
  [ -d "$root" ] || continue
  while IFS= read -r f; do
    mkdir -p "$OUT/$(dirname "${f#$root/}")"; ln -s "$PWD/$f" "$OUT/${f#$root/}"
  done < <(find "$root" -name '*.java' -o -name '*.kt' | sort)
done
