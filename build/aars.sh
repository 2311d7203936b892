#!/bin/sh
# First build step: copies the AARs listed in aar/pom.xml, takes classes.jar and res/ out of each,
# merges the classes into aar/out/aar-classes.jar (a system-scope dependency of the main pom) and
# lists the AARs' resource packages for aapt in aar/out/packages.txt. Runs again only when aar/pom.xml changes.
set -e
cd "$(dirname "$0")/../aar"
[ out/stamp -nt pom.xml ] && exit 0
rm -rf out
mvn -q dependency:copy-dependencies -DoutputDirectory=out/aar
mkdir -p out/classes out/res out/x
: > out/packages.txt
for a in out/aar/*.aar; do
  n=$(basename "$a" .aar)
  rm -rf out/x/* && unzip -q -o "$a" -d out/x
  [ -f out/x/classes.jar ] && (cd out/classes && unzip -qo ../x/classes.jar)
  for j in out/x/libs/*.jar; do [ -f "$j" ] && (cd out/classes && unzip -qo "../x/libs/$(basename "$j")"); done
  if [ -d out/x/res ] && [ -n "$(ls out/x/res)" ]; then
    cp -r out/x/res "out/res/$n"
    # aapt v1 rejects <id name=".."/> in values files
    grep -rl '<id name=' "out/res/$n" | xargs -r sed -i 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g'
  fi
  if [ -f out/x/R.txt ] && [ -s out/x/R.txt ]; then
    sed -n 's/.*package="\([^"]*\)".*/\1/p' out/x/AndroidManifest.xml | head -1 >> out/packages.txt
  fi
done
rm -rf out/x
rm -rf out/classes/META-INF && (cd out/classes && jar cf ../aar-classes.jar .)
rm -rf out/classes
touch out/stamp
