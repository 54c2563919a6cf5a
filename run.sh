#!/usr/bin/env bash
# bash run.sh test   builds the app and runs its tests
# bash run.sh start  starts the score server stand-in and the app, and writes its screen to target/screen.png
set -euo pipefail
cd "$(dirname "$0")"

# aapt packs the manifest and the assets that Robolectric reads, against Debian's framework-res.apk
if ! command -v aapt >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  apt-get update -qq
  DEBIAN_FRONTEND=noninteractive apt-get install -y -qq aapt android-framework-res
fi

case "${1:-test}" in
  test)
    mvn -B test
    ;;
  start)
    port="${PORT:-8080}"
    java stubs/standin/ScoreServer.java "$port" &
    trap 'kill $!' EXIT
    mvn -B -q test -Dtest=Phone -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort="$port"
    echo "The screen: target/screen.png"
    ;;
esac
