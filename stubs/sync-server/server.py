#!/usr/bin/env python3
"""Stand-in for Ixlelin's sync servers, for runs and tests on this machine (it is not the real service):
both kinds the app talks to, in one process, with Python 3's standard library (and the openssl command, which
makes the local kind's self-signed certificate at start).

  python3 stubs/sync-server/server.py [--local-port 8443] [--service-port 8080] [--key local-key] [--data DIR]

- Local kind (the desktop's server; app: sync type "local", host 127.0.0.1, port, key): HTTPS on --local-port.
  GET /time, POST /sync, /pull, /push, each with ?key=KEY (a wrong key gets 401).
- Service kind (app: preference "sync_server_url" = http://127.0.0.1:SERVICE_PORT): plain HTTP on --service-port.
  POST /jwt signs in the accounts of DIR/accounts.json ({"accounts": [{"username", "password"}]}) and no others;
  GET /sync/time and POST /sync/sync, /sync/pair, /sync/push, /sync/pull take the token as "Bearer".
  The subscription is a purchase check: an account is subscribed only while its record holds a purchase
  {"product": "sync", "expires": unix seconds} that has not expired. Nothing here makes purchases: every account
  gets "subscription_error" unless a test wrote such a record into the accounts file before starting the stub.
  A key digest other than the account's gets "key_mismatch" (the first sync, or force_new_key, sets it).
  Titles, notes and tag titles are kept as the client encrypted them; the passphrase never comes here.

What clients send is kept (DIR/store.json) and merged field by field by the fields' timestamps (the newer wins,
a tie keeps the stored value; push overwrites). /sync answers with what the client lacks since its last
position, and a new position (sync_ts). Timestamps are stored on this server's clock: a request's
time_delta_ms (client clock minus server clock) is taken off what comes in and echoed back with the answer.
Ports given as 0 are picked by the system; the line "sync stub ready local=PORT service=PORT" tells them.
"""
import argparse
import base64
import hashlib
import hmac
import json
import os
import secrets
import ssl
import subprocess
import sys
import tempfile
import threading
import time
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

LOCK = threading.Lock()


def now():
    return int(time.time())


class Store:
    """The kept data: one space for the local kind and one a service account; files under the data folder."""

    def __init__(self, folder):
        self.folder = folder
        self.path = os.path.join(folder, "store.json")
        self.state = {"local": None, "accounts": {}}
        if os.path.exists(self.path):
            with open(self.path) as f:
                self.state = json.load(f)
        secret_path = os.path.join(folder, "secret")
        if not os.path.exists(secret_path):
            with open(secret_path, "w") as f:
                f.write(secrets.token_hex(32))
        with open(secret_path) as f:
            self.secret = f.read().strip().encode()

    def accounts(self):
        with open(os.path.join(self.folder, "accounts.json")) as f:
            return {a["username"]: a for a in json.load(f)["accounts"]}

    def space(self, user=None):
        new = {"items": {}, "tags": {}, "deletions": {}, "key_digest": None}
        if user is None:
            self.state["local"] = self.state["local"] or new
            return self.state["local"]
        return self.state["accounts"].setdefault(user, new)

    def save(self):
        tmp = self.path + ".tmp"
        with open(tmp, "w") as f:
            json.dump(self.state, f)
        os.replace(tmp, self.path)

    def token(self, user):
        payload = b64(json.dumps({"sub": user, "iat": now()}).encode())
        body = b64(b'{"alg":"HS256","typ":"JWT"}') + "." + payload
        return body + "." + b64(hmac.new(self.secret, body.encode(), hashlib.sha256).digest())

    def user_of(self, auth):
        """The account a "Bearer" token was made for, or None."""
        parts = (auth or "").replace("Bearer ", "", 1).split(".")
        if len(parts) != 3:
            return None
        body = parts[0] + "." + parts[1]
        if not hmac.compare_digest(parts[2], b64(hmac.new(self.secret, body.encode(), hashlib.sha256).digest())):
            return None
        user = json.loads(base64.urlsafe_b64decode(parts[1] + "=" * (-len(parts[1]) % 4)))["sub"]
        return user if user in self.accounts() else None


def b64(data):
    return base64.urlsafe_b64encode(data).rstrip(b"=").decode()


def shift(obj, delta, kind):
    """A copy with its timestamps moved by delta seconds: the fields the app's applyOffset moves."""
    out = dict(obj)
    for k, v in obj.items():
        if v is not None and (k.endswith("_ts") or (kind == "tag" and k == "created_on") or (kind == "deletion" and k == "ts")):
            out[k] = v + delta
    return out


def merge(old, new):
    """Field by field: a field K goes with K_ts (an item's tags with tags_changed_ts); the newer side wins, a
    missing timestamp is the oldest, a tie keeps the stored value. The other fields follow changed_ts."""
    def newer(ts):
        a, b = old.get(ts), new.get(ts)
        return b is not None and (a is None or b > a)

    out = dict(new if newer("changed_ts") else old)
    for ts in (set(old) | set(new)) - {"changed_ts"}:
        if not ts.endswith("_ts"):
            continue
        field = "tags" if ts == "tags_changed_ts" else ts[:-3]
        src = new if newer(ts) else old
        for k in (ts, field):
            if k in src:
                out[k] = src[k]
            else:
                out.pop(k, None)
    return out


def apply_changes(space, changes, delta, overwrite):
    """Keeps the client's items, tags and deletions (moved onto this clock); returns what it sent, by key."""
    t = now()
    sent = {"items": {}, "tags": {}, "deletions": {}}
    for d in changes.get("deletions") or []:
        d = shift(d, -delta, "deletion")
        key = d["sync_id"]
        sent["deletions"][key] = d
        if key not in space["deletions"]:
            space["deletions"][key] = {"data": d, "srv": t}
        for sid, rec in list(space["items"].items()):
            if key in (sid, rec["data"].get("id")):
                del space["items"][sid]
        space["tags"].pop(key, None)
    items = []
    tags = list(changes.get("tags") or [])
    for item in changes.get("items") or []:
        embedded = item.get("tags") or []
        tags += [x for x in embedded if isinstance(x, dict)]
        item = dict(item, tags=[x["id"] if isinstance(x, dict) else x for x in embedded])
        items.append(shift(item, -delta, "item"))
    for kind, entries, key in (("tags", tags, "id"), ("items", items, "sync_id")):
        for entry in entries:
            if kind == "tags":
                entry = shift(entry, -delta, "tag")
            k = entry[key]
            if k in space["deletions"] or (kind == "items" and entry.get("id") in space["deletions"]):
                continue
            sent[kind][k] = entry
            rec = space[kind].get(k)
            merged = entry if rec is None or overwrite else merge(rec["data"], entry)
            if rec is None or merged != rec["data"]:
                space[kind][k] = {"data": merged, "srv": t}
    return sent


def answer(space, since, sent):
    """What the client lacks: entries changed here at or after since (all when since is None) that differ from
    what it just sent, on this clock; items carry their tags as objects, which also go in "tags"."""
    def lacking(kind):
        return [r["data"] for k, r in space[kind].items()
                if (since is None or r["srv"] >= since) and sent[kind].get(k) != r["data"]]
    tags = {t["id"]: t for t in lacking("tags")}
    items = []
    for item in lacking("items"):
        objs = [space["tags"][i]["data"] for i in item.get("tags") or [] if i in space["tags"]]
        tags.update({t["id"]: t for t in objs})
        items.append(dict(item, tags=objs))
    return {"items": items, "tags": list(tags.values()), "deletions": lacking("deletions"), "sync_ts": now()}


def sync(space, request, overwrite=False):
    """A SyncRequest: {"changes": {...}, "last_sync_ts", "time_delta_ms", "client_version"}."""
    delta_ms = int(request.get("time_delta_ms") or 0)
    delta = int(delta_ms / 1000)
    sent = apply_changes(space, request.get("changes") or {}, delta, overwrite)
    last = request.get("last_sync_ts")
    data = answer(space, None if last is None else last - delta, sent)
    data["time_delta_ms"] = delta_ms
    data["deletions_to_add"] = data.pop("deletions")
    return data


def make_handler(store, key, kind):
    class Handler(BaseHTTPRequestHandler):
        protocol_version = "HTTP/1.1"

        def log_message(self, fmt, *args):
            if os.environ.get("SYNC_STUB_VERBOSE"):
                sys.stderr.write("%s %s\n" % (kind, fmt % args))

        def reply(self, code, body=None):
            data = json.dumps(body if body is not None else {}).encode()
            self.send_response(code)
            self.send_header("Content-Type", "application/json; charset=utf-8")
            self.send_header("Content-Length", str(len(data)))
            self.end_headers()
            self.wfile.write(data)

        def body(self):
            return self.rfile.read(int(self.headers.get("Content-Length") or 0)).decode()

        def do_GET(self):
            self.route("GET")

        def do_POST(self):
            self.route("POST")

        def route(self, method):
            url = urlparse(self.path)
            text = self.body() if method == "POST" else ""
            with LOCK:
                try:
                    code, answer_ = (self.local if kind == "local" else self.service)(method, url, text)
                    store.save()
                except Exception as e:
                    code, answer_ = 500, {"error": repr(e)}
            self.reply(code, answer_)

        def local(self, method, url, text):
            if parse_qs(url.query).get("key", [None])[0] != key:
                return 401, {"error": "wrong API key"}
            space = store.space()
            if (method, url.path) == ("GET", "/time"):
                return 200, {"server_time_ms": int(time.time() * 1000)}
            if (method, url.path) == ("POST", "/sync"):
                return 200, sync(space, json.loads(text))
            if (method, url.path) == ("POST", "/pull"):
                return 200, answer(space, None, {"items": {}, "tags": {}, "deletions": {}})
            if (method, url.path) == ("POST", "/push"):
                apply_changes(space, json.loads(text), 0, True)
                return 200, {"sync_ts": now()}
            return 404, {}

        def service(self, method, url, text):
            if (method, url.path) == ("POST", "/jwt"):
                form = {k: v[0] for k, v in parse_qs(text).items()}
                account = store.accounts().get(form.get("username"))
                if account is None or account.get("password") != form.get("password"):
                    return 200, {"success": False}
                return 200, {"success": True, "jwt": store.token(account["username"])}
            user = store.user_of(self.headers.get("Authorization"))
            if user is None:
                return 403, {"error": "not signed in"}
            if (method, url.path) == ("GET", "/sync/time"):
                return 200, {"server_time_ms": int(time.time() * 1000)}
            if method != "POST" or url.path not in ("/sync/sync", "/sync/pair", "/sync/push", "/sync/pull"):
                return 404, {}
            payload = json.loads(text)
            purchases = store.accounts()[user].get("purchases") or []
            if not any(p.get("product") == "sync" and p.get("expires", 0) > now() for p in purchases):
                return 200, {"status": "subscription_error", "err_message": "No subscription"}
            space = store.space(user)
            digest = payload["encryption_key_digest"]
            if payload.get("force_new_key") or space["key_digest"] is None:
                space["key_digest"] = digest
            elif space["key_digest"] != digest:
                return 200, {"status": "key_mismatch", "err_message": "Encryption key mismatch"}
            data = sync(space, payload["sync_data"], overwrite=url.path == "/sync/push")
            return 200, {"status": "completed", "sync_data": data}

    return Handler


def main():
    here = os.path.dirname(os.path.abspath(__file__))
    parser = argparse.ArgumentParser(description="Stand-in for Ixlelin's local sync server and sync service.")
    parser.add_argument("--local-port", type=int, default=8443)
    parser.add_argument("--service-port", type=int, default=8080)
    parser.add_argument("--key", default="local-key", help="the local kind's API key")
    parser.add_argument("--data", default=os.path.join(here, "data"), help="folder of accounts.json and store.json")
    parser.add_argument("--host", default="127.0.0.1")
    args = parser.parse_args()
    store = Store(args.data)

    certs = tempfile.mkdtemp(prefix="sync-stub-")
    cert, pem = os.path.join(certs, "cert.pem"), os.path.join(certs, "key.pem")
    subprocess.run(["openssl", "req", "-x509", "-newkey", "rsa:2048", "-nodes", "-days", "7", "-subj", "/CN=localhost",
                    "-keyout", pem, "-out", cert], check=True, stdout=subprocess.DEVNULL, stderr=subprocess.DEVNULL)
    local = ThreadingHTTPServer((args.host, args.local_port), make_handler(store, args.key, "local"))
    context = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
    context.load_cert_chain(cert, pem)
    local.socket = context.wrap_socket(local.socket, server_side=True)
    service = ThreadingHTTPServer((args.host, args.service_port), make_handler(store, args.key, "service"))
    threading.Thread(target=service.serve_forever, daemon=True).start()
    print("sync stub ready local=%d service=%d" % (local.server_address[1], service.server_address[1]), flush=True)
    local.serve_forever()


if __name__ == "__main__":
    main()
