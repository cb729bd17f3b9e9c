#!/usr/bin/env bash
# Starts the app: the stand-in server on 127.0.0.1, then MainActivity through the manifest in
# Robolectric; prints what the screen shows and writes target/screen.png.
#   bash tools/start.sh            the main screen
#   bash tools/start.sh 3          the main screen on tab 3 (1-4)
#   bash tools/start.sh com.bradebex.assistant.activity.game.GameCircleActivity   that screen
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -B -ntp -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false -Dstart="${1:-}" \
  -Dsurefire.useFile=false -DtrimStackTrace=false 2>&1 | grep -v -e '^\[' -e '^+ aapt' -e '^jetified' -e '^Invalid ID' || true
