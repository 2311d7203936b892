#!/bin/sh
# The README's start command: builds the app, then runs it under Robolectric with the server replacement
# (com.selvobex.run.AppRunner). Arguments: [screen class] [key=value ...] to open another screen with extras.
set -e
cd "$(dirname "$0")/.."
build/aars.sh
mvn -q test-compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt </dev/null
screen="${1:-}"; [ $# -gt 0 ] && shift
extras=$(printf '%s,' "$@")
exec java -Djdk.net.hosts.file=stubs/hosts -Drobolectric.usePreinstrumentedJars=false -Dscreen="$screen" -Dextras="$extras" \
  -cp "target/test-classes:target/classes:$(cat target/classpath.txt)" com.selvobex.run.AppRunner
