#!/usr/bin/env bash
# Developers' quick check: javac of src/main/java + stubs + generated R into a private temp folder.
# --res: link src/main/res with aapt first (R into that temp folder too).
set -uo pipefail
cd "$(dirname "$0")/.."
[ -f target/classpath.txt ] || mvn -q dependency:build-classpath -Dmdep.outputFile=target/classpath.txt >/dev/null
tmp=$(mktemp -d)
r=target/generated-sources/r
if [ "${1:-}" = "--res" ]; then
    bash build/android.sh "$tmp" >/dev/null 2>"$tmp/aapt.log" || { cat "$tmp/aapt.log"; echo "aapt failed"; rm -rf "$tmp"; exit 1; }
    r=$tmp/generated-sources/r
fi
find src/main/java stubs "$r" -name '*.java' > "$tmp/files"
javac -nowarn -encoding UTF-8 -source 8 -target 8 -Xmaxerrs 10000 -d "$tmp/out" -cp "target/classes:$(cat target/classpath.txt)" @"$tmp/files" 2>&1 | grep -v '^warning\|^Note:' 
rm -rf "$tmp"
