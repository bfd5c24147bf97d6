#!/usr/bin/env bash
# Installs what the build needs beyond the JDK and Maven: Debian's aapt and the
# framework resources it links against. Run as root; does nothing when both are there.
set -euo pipefail
if command -v aapt >/dev/null && [ -f /usr/share/android-framework-res/framework-res.apk ]; then
  exit 0
fi
apt-get update
apt-get install -y --no-install-recommends aapt android-framework-res
