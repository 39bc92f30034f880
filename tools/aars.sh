#!/bin/sh
# Makes the AAR libraries usable by Maven: fetches those that aars.xml names, then writes each
# one's classes.jar as <artifact>-<version>.jar into target/aar-repo, a file repository that
# pom.xml reads first, and unpacks its res and manifest beside it for aapt.
set -e
cd "$(dirname "$0")/.."
mvn -B -q -f aars.xml dependency:copy
repo="${MAVEN_REPO:-$HOME/.m2/repository}"
sed -n 's:.*<groupId>\(.*\)</groupId><artifactId>\(.*\)</artifactId><version>\(.*\)</version><type>aar.*:\1 \2 \3:p' aars.xml |
while read -r group artifact version; do
  path="$(echo "$group" | tr . /)/$artifact/$version"
  dir="target/aar-repo/$path"
  # Another version left by an earlier aars.xml would give aapt the same resources twice.
  for old in "$(dirname "$dir")"/*; do [ "$old" = "$dir" ] || rm -rf "$old"; done
  [ -f "$dir/$artifact-$version.jar" ] && continue
  mkdir -p "$dir/unpacked"
  unzip -q -o "$repo/$path/$artifact-$version.aar" -d "$dir/unpacked"
  mv "$dir/unpacked/classes.jar" "$dir/$artifact-$version.jar"
  # Debian's aapt reads an id declared as <item type="id">, not as <id>, and an id used before
  # its view only as @+id.
  find "$dir/unpacked" -path '*/res/layout*' -name '*.xml' -exec sed -i 's/"@id\//"@+id\//g' {} +
  find "$dir/unpacked" -path '*/res/values*' -name '*.xml' -exec sed -i 's/<id name=\("[^"]*"\) *\/>/<item type="id" name=\1\/>/g' {} +
done
