#!/bin/bash
# The start: builds the app and runs it in its host (Robolectric) with the named stand-in camera.
# Usage: ./start.sh CAMERA [ACTIVITY]   (CAMERA: none, json, json-system, un, icatch, xml); then type
# actions on standard input: tap ID [POSITION] | longpress ID [POSITION] | touch ID | seek ID VALUE |
# type ID TEXT | open CLASS | back | wait MS
set -euo pipefail
cd "$(dirname "$0")"
mvn -q -B test-compile dependency:build-classpath -Dmdep.outputFile=target/cp.txt -Dmdep.includeScope=test >&2 </dev/null
exec java -Drobolectric.usePreinstrumentedJars=false \
	-cp "target/test-classes:target/classes:$(cat target/cp.txt)" com.dorderex.brica.cam.host.Start "$@"
