#!/usr/bin/env python3
"""Stand-in for the Android app's own HTTP API.

The real backend cannot be had, so this small server (Python 3.11 standard
library only) implements the routes the app calls, keeping all state in
memory.  Every reply is computed from that state and the request.

Start:
    python3 stubs/api_server.py [--port N]

Settings (the --port flag overrides the environment, which overrides defaults):
    PRINERO_PORT         port to listen on, loopback only     (default 8765)
    PRINERO_SECRET       signing secret: open_access = md5(SECRET + time)
                                                   (default prinero-open-access)
    PRINERO_TOKEN_TTL    seconds an access token lives        (default 7200)
    PRINERO_REFRESH_TTL  seconds a refresh token lives        (default 2592000)
    PRINERO_APP_VERSION  newest app version code announced    (default 1)
    PRINERO_DATA_DIR     folder for uploads/ and download/    (default: new temp dir)

Requests: /index.php?r=<route>&client_id=..&open_access=..&time=..&...[&access_token=..]
GET parameters travel in the query string, POST parameters in a multipart/form-data
body (member/setaddress sends JSON).  Replies are always HTTP 200 with
{"status": int, "info": str, "data": ...}.  SMS codes are printed to stdout.
Files: GET /uploads/<name> (uploaded pictures), GET /download/<name>.
"""
import argparse, email.parser, email.policy, hashlib, json, mimetypes, os, random
import re, secrets, signal, sys, tempfile, threading, time, uuid
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, unquote, urlsplit

PAGE = 16
HERE = os.path.dirname(os.path.abspath(__file__))


class ApiError(Exception):
    def __init__(self, info, status=0):
        super().__init__(info)
        self.status, self.info = status, info


def as_int(value, default=0):
    try:
        return int(str(value).strip())
    except (TypeError, ValueError):
        return default


def page_of(items, page, size=PAGE):
    page = max(as_int(page, 1), 1)
    return items[(page - 1) * size: page * size]


class State:
    """All server data; every access happens under `lock`."""

    def __init__(self, cfg):
        self.cfg, self.lock = cfg, threading.Lock()
        self.users, self.by_mobile, self.codes = {}, {}, {}
        self.access, self.refresh = {}, {}   # token -> (uid, issued_at)
        self.letters, self.friends, self.books = {}, set(), {}
        self.next_uid = self.next_lid = self.next_fid = 1
        with open(os.path.join(HERE, "schools.json"), encoding="utf-8") as f:
            self.schools = {str(s["sid"]): s["name"] for s in json.load(f)}

    # --- helpers -------------------------------------------------------
    def new_tokens(self, uid, refresh=None):
        now = time.time()
        access = secrets.token_hex(16)
        self.access[access] = (uid, now)
        if refresh is None:
            refresh = secrets.token_hex(16)
            self.refresh[refresh] = (uid, now)
        return {"access_token": access, "refresh_token": refresh}

    def auth(self, token):
        entry = self.access.get(token or "")
        if entry is None:
            raise ApiError("请重新登录", 10001)
        if time.time() - entry[1] > self.cfg.token_ttl:
            raise ApiError("token过期", 100)
        return self.users[entry[0]]

    def user(self, uid):
        u = self.users.get(str(uid).strip())
        if u is None:
            raise ApiError("用户不存在")
        return u

    def is_friend(self, a, b):
        return frozenset((a, b)) in self.friends

    def has_letter(self, a, b):
        return any({letter["from"], letter["to"]} == {a, b} for letter in self.letters.values())

    def check_code(self, mobile, code):
        if not self.codes.get(mobile) or str(code or "").strip() != self.codes[mobile]:
            raise ApiError("验证码错误")

    @staticmethod
    def brief(u):
        return {"uid": u["uid"], "name": u["name"], "head": u["head"]}

    # --- public user/* routes -------------------------------------------
    def r_getversion(self, p, me):
        v = self.cfg.app_version
        return {"version": v, "url": f"{self.cfg.base}download/prinero-v{v}.apk"}

    def r_checkreg(self, p, me):
        if str(p.get("mobile", "")).strip() in self.by_mobile:
            raise ApiError("该手机号已注册")
        return ""

    def r_regcode(self, p, me):
        mobile = str(p.get("mobile", "")).strip()
        if not re.fullmatch(r"1[3-9]\d{9}", mobile):
            raise ApiError("手机号码不正确")
        code = str(random.randint(100000, 999999))
        self.codes[mobile] = code
        print(f"SMS to {mobile}: code {code}", flush=True)
        return ""

    def r_register(self, p, me):
        mobile, name = str(p.get("mobile", "")).strip(), str(p.get("name", "")).strip()
        password = str(p.get("password", ""))
        self.check_code(mobile, p.get("code"))
        if mobile in self.by_mobile:
            raise ApiError("该手机号已注册")
        if not name:
            raise ApiError("昵称不能为空")
        if not password:
            raise ApiError("密码不能为空")
        del self.codes[mobile]
        uid = str(self.next_uid)
        self.next_uid += 1
        self.users[uid] = {"uid": uid, "mobile": mobile, "password": password, "name": name,
                           "sex": "2", "school": "", "majors": "", "entrance_time": 0,
                           "head": "", "files": [], "alias": "", "tag": ""}
        self.by_mobile[mobile] = uid
        return self.new_tokens(uid)

    def r_login(self, p, me):
        uid = self.by_mobile.get(str(p.get("mobile", "")).strip())
        if uid is None or self.users[uid]["password"] != str(p.get("password", "")):
            raise ApiError("手机号或密码错误")
        return {"token": self.new_tokens(uid), "user": self.brief(self.users[uid])}

    def r_findpassword(self, p, me):
        mobile, password = str(p.get("mobile", "")).strip(), str(p.get("password", ""))
        if mobile not in self.by_mobile:
            raise ApiError("该手机号未注册")
        self.check_code(mobile, p.get("code"))
        if not password:
            raise ApiError("密码不能为空")
        del self.codes[mobile]
        self.users[self.by_mobile[mobile]]["password"] = password
        return ""

    def r_getaccesstoken(self, p, me):
        refresh = str(p.get("refresh", "")).strip()
        entry = self.refresh.get(refresh)
        if entry is None or time.time() - entry[1] > self.cfg.refresh_ttl:
            raise ApiError("refresh token无效", 1000)
        return self.new_tokens(entry[0], refresh)

    def r_getschool(self, p, me):
        return [{"sid": sid, "name": name} for sid, name in self.schools.items()]

    # --- logged-in routes ------------------------------------------------
    def r_search(self, p, me):
        kw = str(p.get("keyword", "")).strip()
        if not kw:
            return []
        hits = [u for u in self.users.values() if u["uid"] != me["uid"]
                and (kw in u["name"] or kw in u["mobile"])]
        hits.sort(key=lambda u: int(u["uid"]))
        return [self.brief(u) for u in page_of(hits, p.get("page", 1))]

    def r_bindpush(self, p, me):
        alias = str(p.get("alias", "")).strip()
        if not alias:
            raise ApiError("alias不能为空")
        me["alias"], me["tag"] = alias, str(p.get("tag", ""))
        return ""

    def r_random_user(self, p, me):
        size = as_int(p.get("size"), PAGE)
        others = [u for u in self.users.values() if u["uid"] != me["uid"]]
        random.shuffle(others)
        return [self.brief(u) for u in page_of(others, p.get("page", 1), size if size > 0 else PAGE)]

    def r_getfriends(self, p, me):
        mine = sorted((u for u in self.users.values() if self.is_friend(me["uid"], u["uid"])),
                      key=lambda u: int(u["uid"]))
        return [self.brief(u) for u in page_of(mine, p.get("page", 1))]

    def r_sendletter(self, p, me):
        content = str(p.get("content", "")).strip()
        if not content:
            raise ApiError("验证消息不能为空")
        other = self.user(p.get("to_user", ""))
        if other["uid"] == me["uid"]:
            raise ApiError("不能添加自己")
        if self.is_friend(me["uid"], other["uid"]):
            raise ApiError("已经是好友")
        lid = str(self.next_lid)
        self.next_lid += 1
        self.letters[lid] = {"lid": lid, "from": me["uid"], "to": other["uid"],
                             "content": content, "status": "0"}
        return ""

    def r_getletter(self, p, me):
        out = []
        for letter in sorted(self.letters.values(), key=lambda letter: -int(letter["lid"])):
            if me["uid"] not in (letter["from"], letter["to"]):
                continue
            tag = 1 if letter["to"] == me["uid"] else 2
            other = self.users[letter["from"] if tag == 1 else letter["to"]]
            out.append({"lid": letter["lid"], "name": other["name"], "head": other["head"],
                        "content": letter["content"], "tag": tag, "status": letter["status"]})
        return out

    def r_setfriends(self, p, me):
        letter = self.letters.get(str(p.get("lid", "")).strip())
        if letter is None or letter["to"] != me["uid"]:
            raise ApiError("请求不存在")
        letter["status"] = "1"
        self.friends.add(frozenset((letter["from"], letter["to"])))
        return ""

    def r_getmessage(self, p, me):
        n = sum(1 for letter in self.letters.values() if letter["to"] == me["uid"] and letter["status"] == "0")
        return [{"total": str(n)}]

    def r_delfriends(self, p, me):
        other = str(p.get("uid", "")).strip()
        if not self.is_friend(me["uid"], other):
            raise ApiError("不是好友")
        self.friends.discard(frozenset((me["uid"], other)))
        return ""

    def r_getpersonal(self, p, me):
        uid = str(p.get("uid", "")).strip()
        u = me if uid in ("", me["uid"]) else self.user(uid)
        show = u is me or self.is_friend(me["uid"], u["uid"])
        return {"uid": u["uid"], "name": u["name"], "sex": u["sex"],
                "school": self.schools.get(u["school"], ""), "majors": u["majors"],
                "entrance_time": str(u["entrance_time"]), "head": u["head"],
                "files": [dict(f) for f in u["files"]], "mobile": u["mobile"] if show else ""}

    def r_updateuserinfo(self, p, me):
        new = {}
        if "name" in p:
            new["name"] = str(p["name"]).strip()
            if not new["name"]:
                raise ApiError("昵称不能为空")
        for key in ("head", "majors"):
            if key in p:
                new[key] = str(p[key]).strip()
        if "school" in p:
            new["school"] = str(p["school"]).strip()
            if new["school"] and new["school"] not in self.schools:
                raise ApiError("学校不存在")
        if "sex" in p:
            new["sex"] = str(p["sex"]).strip()
            if new["sex"] not in ("1", "2"):
                raise ApiError("性别不正确")
        if "entrance_time" in p:
            new["entrance_time"] = as_int(p["entrance_time"], None)
            if new["entrance_time"] is None:
                raise ApiError("入学时间不正确")
        me.update(new)
        return ""

    def r_upload_file(self, p, me):
        upload = p.get("file")
        if not isinstance(upload, tuple) or not upload[1]:
            raise ApiError("文件不能为空")
        ext = os.path.splitext(upload[0] or "")[1].lower()
        if not re.fullmatch(r"\.[a-z0-9]{1,8}", ext):
            ext = ".jpg"
        name = uuid.uuid4().hex + ext
        with open(os.path.join(self.cfg.uploads, name), "wb") as f:
            f.write(upload[1])
        return name

    def r_setpicture(self, p, me):
        url = str(p.get("url", "")).strip()
        name = url.rstrip("/").rsplit("/", 1)[-1]
        if not safe_file(self.cfg.uploads, name):
            raise ApiError("文件不存在")
        fid = str(self.next_fid)
        self.next_fid += 1
        me["files"].append({"fid": fid, "url": url})
        return {"lid": fid}

    def r_delpicture(self, p, me):
        fid = str(p.get("fid", "")).strip()
        kept = [f for f in me["files"] if f["fid"] != fid]
        if len(kept) == len(me["files"]):
            raise ApiError("图片不存在")
        me["files"] = kept
        return ""

    def r_setaddress(self, p, me):
        try:
            rows = p["mobile_list"]
            rows = json.loads(rows) if isinstance(rows, (str, bytes)) else rows
            book = []
            for row in rows:
                numbers = row.get("mobile", [])
                for m in [numbers] if isinstance(numbers, (str, int)) else numbers:
                    m = re.sub(r"[\s-]", "", str(m))
                    if m:
                        book.append({"name": str(row.get("name", "")), "mobile": m})
        except (KeyError, TypeError, ValueError, AttributeError):
            raise ApiError("数据格式错误")
        self.books[me["uid"]] = book
        return ""

    def r_getaddress(self, p, me):
        out, seen = [], set()
        for row in self.books.get(me["uid"], []):
            uid = self.by_mobile.get(row["mobile"])
            if uid is None or uid == me["uid"] or row["mobile"] in seen:
                continue
            seen.add(row["mobile"])
            sent = self.is_friend(me["uid"], uid) or self.has_letter(me["uid"], uid)
            out.append({"name": row["name"], "mobile": row["mobile"],
                        "head": self.users[uid]["head"], "isSend": sent})
        return {"isreg": out}


PUBLIC = {"user/getversion": "getversion", "user/checkreg": "checkreg", "user/regcode": "regcode",
          "user/register": "register", "user/login": "login", "user/findpassword": "findpassword",
          "user/getaccesstoken": "getaccesstoken", "user/getschool": "getschool"}
AUTH = {"user/search": "search", "user/bindpush": "bindpush"}
AUTH.update({"member/" + n: n.replace("-", "_") for n in (
    "random-user", "getfriends", "sendletter", "getletter", "setfriends", "getmessage",
    "delfriends", "getpersonal", "updateuserinfo", "upload-file", "setpicture", "delpicture",
    "setaddress", "getaddress")})


def safe_file(folder, name):
    """Path of `name` inside `folder` if it is a plain existing file name, else None."""
    if not name or name in (".", "..") or "/" in name or "\\" in name or "\0" in name:
        return None
    path = os.path.join(folder, name)
    real = os.path.realpath(path)
    if os.path.dirname(real) != os.path.realpath(folder) or not os.path.isfile(real):
        return None
    return real


def parse_body(ctype, body):
    """Return the request body's parameters; file parts become (filename, bytes)."""
    if not body:
        return {}
    kind = ctype.split(";")[0].strip().lower()
    if kind == "application/json":
        data = json.loads(body.decode("utf-8"))
        return data if isinstance(data, dict) else {}
    if kind == "application/x-www-form-urlencoded":
        return {k: v[0] for k, v in parse_qs(body.decode("utf-8"), keep_blank_values=True).items()}
    if kind != "multipart/form-data":
        return {}
    msg = email.parser.BytesParser(policy=email.policy.HTTP).parsebytes(
        b"Content-Type: " + ctype.encode("latin-1") + b"\r\n\r\n" + body)
    params = {}
    for part in msg.iter_parts():
        name = part.get_param("name", header="content-disposition")
        if not name:
            continue
        payload = part.get_payload(decode=True) or b""
        filename = part.get_filename()
        if filename is not None or name == "file":
            params[name] = (filename or "", payload)
        else:
            params[name] = payload.decode(part.get_content_charset() or "utf-8", "replace")
    return params


class Handler(BaseHTTPRequestHandler):
    server_version = "ApiStandIn/1.0"
    state: State = None

    def do_GET(self):
        self.handle_any()

    def do_POST(self):
        self.handle_any()

    def read_body(self):
        if "chunked" in self.headers.get("Transfer-Encoding", "").lower():
            chunks = []
            while True:
                size = int(self.rfile.readline().split(b";")[0].strip() or b"0", 16)
                if size == 0:
                    while self.rfile.readline().strip():
                        pass
                    return b"".join(chunks)
                chunks.append(self.rfile.read(size))
                self.rfile.readline()
        return self.rfile.read(int(self.headers.get("Content-Length") or 0))

    def handle_any(self):
        url = urlsplit(self.path)
        cfg = self.state.cfg
        for prefix, folder in (("/uploads/", cfg.uploads), ("/download/", cfg.download)):
            if url.path.startswith(prefix) and (prefix == "/uploads/" or self.command == "GET"):
                return self.send_file(safe_file(folder, unquote(url.path[len(prefix):])))
        body = self.read_body() if self.command == "POST" else b""
        query = {k: v[0] for k, v in parse_qs(url.query, keep_blank_values=True).items()}
        try:
            body_params = parse_body(self.headers.get("Content-Type", ""), body)
        except (ValueError, UnicodeDecodeError):
            body_params = {}
        self.send_json(self.dispatch(query, {**query, **body_params}))

    def dispatch(self, query, params):
        stamp = query.get("time", "")
        expected = hashlib.md5((self.state.cfg.secret + stamp).encode("utf-8")).hexdigest()
        if not stamp or query.get("open_access", "") != expected:
            return {"status": 0, "info": "签名错误", "data": ""}
        route = str(query.get("r", "")).strip().strip("/")
        try:
            with self.state.lock:
                if route in PUBLIC:
                    data = getattr(self.state, "r_" + PUBLIC[route])(params, None)
                elif route in AUTH:
                    me = self.state.auth(query.get("access_token"))
                    data = getattr(self.state, "r_" + AUTH[route])(params, me)
                else:
                    raise ApiError("接口不存在")
        except ApiError as e:
            return {"status": e.status, "info": e.info, "data": ""}
        return {"status": 1, "info": "ok", "data": data}

    def send_json(self, obj):
        raw = json.dumps(obj, ensure_ascii=False).encode("utf-8")
        self.send_response(200)
        self.send_header("Content-Type", "application/json; charset=utf-8")
        self.send_header("Content-Length", str(len(raw)))
        self.end_headers()
        self.wfile.write(raw)

    def send_file(self, path):
        if path is None:
            return self.send_error(404, "Not Found")
        with open(path, "rb") as f:
            raw = f.read()
        self.send_response(200)
        self.send_header("Content-Type", mimetypes.guess_type(path)[0] or "image/jpeg")
        self.send_header("Content-Length", str(len(raw)))
        self.end_headers()
        self.wfile.write(raw)

    def log_message(self, fmt, *args):
        sys.stderr.write("%s %s\n" % (self.address_string(), fmt % args))


def settings(argv=None):
    ap = argparse.ArgumentParser(description="Stand-in for the app's HTTP API")
    ap.add_argument("--port", type=int, default=int(os.environ.get("PRINERO_PORT", 8765)))
    cfg = ap.parse_args(argv)
    env = os.environ.get
    cfg.secret = env("PRINERO_SECRET", "prinero-open-access")
    cfg.token_ttl = float(env("PRINERO_TOKEN_TTL", 7200))
    cfg.refresh_ttl = float(env("PRINERO_REFRESH_TTL", 2592000))
    cfg.app_version = int(env("PRINERO_APP_VERSION", 1))
    cfg.data_dir = env("PRINERO_DATA_DIR") or tempfile.mkdtemp(prefix="prinero-api-")
    cfg.uploads = os.path.join(cfg.data_dir, "uploads")
    cfg.download = os.path.join(cfg.data_dir, "download")
    for folder in (cfg.uploads, cfg.download):
        os.makedirs(folder, exist_ok=True)
    return cfg


def main():
    cfg = settings()
    server = ThreadingHTTPServer(("127.0.0.1", cfg.port), Handler)
    server.daemon_threads = True
    cfg.port = server.server_address[1]
    cfg.base = f"http://127.0.0.1:{cfg.port}/"
    Handler.state = State(cfg)
    for sig in (signal.SIGTERM, signal.SIGINT):  # SIGINT too: background jobs start with it ignored
        signal.signal(sig, lambda *_: sys.exit(0))
    print(f"API stand-in listening on {cfg.base}", flush=True)
    try:
        server.serve_forever()
    except (KeyboardInterrupt, SystemExit):
        pass
    finally:
        server.server_close()


if __name__ == "__main__":
    main()
