#!/bin/bash
# Links every source of src/main/java and stubs/ into one tree that Kotlin and javac compile,
# leaving out the sources on the pom's excluded list (one path per line) that don't compile yet.
# usage: sources.sh <project.build.directory> "<excluded paths>"
set -euo pipefail
T=$1 OUT=$1/src-main
rm -rf "$OUT"; mkdir -p "$OUT"
excluded=$(printf '%s\n' "$2" | sed 's/^[[:space:]]*//; s/[[:space:]]*$//' | grep -v '^$' || true)
n=0
for root in src/main/java stubs; do
  [ -d "$root" ] || continue
  while IFS= read -r f; do
    if grep -qxF "$f" <<<"$excluded"; then n=$((n+1)); continue; fi
    mkdir -p "$OUT/$(dirname "${f#$root/}")"; ln -s "$PWD/$f" "$OUT/${f#$root/}"
  done < <(find "$root" -name '*.java' -o -name '*.kt' | sort)
done
echo "$n sources still excluded" | tee "$T/excluded-count.txt"
