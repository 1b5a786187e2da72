-- Stands in for the app's XMPP push server (PushService connects here): Debian's prosody on
-- 127.0.0.1:5222, plain c2s, no TLS, no offline storage (a message to an absent device bounces,
-- so the push sender retries). Start it from the project root: paths are under target/prosody.
local dir = require "lfs".currentdir() .. "/target/prosody"
data_path = dir .. "/data"
pidfile = dir .. "/prosody.pid"
log = { info = dir .. "/prosody.log" }
certificates = dir .. "/certs"
run_as_root = true
interfaces = { "127.0.0.1" }
c2s_ports = { 5222 }
modules_enabled = { "roster", "saslauth", "disco", "ping", "posix" }
modules_disabled = { "s2s", "offline" }
c2s_require_encryption = false
allow_unencrypted_plain_auth = true
authentication = "internal_plain"
storage = "internal"

VirtualHost "localhost"
