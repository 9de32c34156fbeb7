#!/usr/bin/env bash
# Packs the manifest and resources into target/app.apk under the ids of R.java, then checks each id.
set -eu
cd "$(dirname "$0")"
r=src/main/java/co/daldalia/turbo9/R.java
rm -rf target && mkdir -p target/classes
javac -d target/classes $r
# type, name and id of each field of R.java; a style's _ is a . in its name
awk '/class [a-z]+ \{/ {t = $5} / int / {n = $4; if (t == "style") gsub(/_/, ".", n); sub(/;/, "", $6); print t, n, $6}' $r > target/ids
cp -r src/main/res target/res
awk 'BEGIN {print "<resources>"} {print "<public type=\"" $1 "\" name=\"" $2 "\" id=\"" $3 "\" />"} END {print "</resources>"}' target/ids > target/res/values/public.xml
aapt package -f -M src/main/AndroidManifest.xml -S target/res -I /usr/share/android-framework-res/framework-res.apk -F target/app.apk
aapt dump resources target/app.apk > target/dump
pass=0 fail=0
while read -r t n id; do
  if grep -q "^ *resource $id co.daldalia.turbo9:$t/$n:" target/dump; then pass=$((pass + 1)); else echo "missing: $id $t/$n"; fail=$((fail + 1)); fi
done < target/ids
echo "$pass passed, $fail failed"
[ "$fail" = 0 ]
