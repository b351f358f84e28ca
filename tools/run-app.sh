#!/usr/bin/env bash
# Starts the app's launcher screen (MainActivity) under Robolectric with the stub server and takes
# commands from the terminal: tools/run-app.sh
# Starts the stub server alone on port 18080 (or the port given): tools/run-app.sh server [port]
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -B -q test-compile dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile=target/test.classpath >&2 </dev/null
cp="target/test-classes:target/classes:$(cat target/test.classpath)"
if [ "${1:-}" = server ]; then
    exec java -cp "$cp" stubserver.StubServer "${2:-18080}"
fi
exec java -Drobolectric.usePreinstrumentedJars=false --add-opens=java.base/java.io=ALL-UNNAMED \
    -cp "$cp" org.junit.runner.JUnitCore net.renverix.didaclock.RunApp
