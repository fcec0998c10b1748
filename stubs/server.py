"""Small stand-in replacement of the app's web backend, for running the app under Robolectric
on this machine. All state (users, bids, withdrawals, deposits) is kept in memory and is lost
when the process stops; seed data comes from seed.json beside this file.

Usage: python3 stubs/server.py PORT    (binds 127.0.0.1)

Requests are matched by the LAST path segment of the URL only, so /Admin/api/v1/login and
/demo1/Admin/api/v1/login reach the same handler. GET and POST are accepted; a body is read as
JSON when it parses as a JSON object, otherwise as form-urlencoded. Every answer is JSON.
"""
import json
import os
import random
import sys
import threading
from datetime import datetime, timedelta
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

with open(os.path.join(os.path.dirname(os.path.abspath(__file__)), "seed.json")) as f:
    SEED = json.load(f)

USERS = {}          # user_id (str) -> dict
BIDS = []           # dicts, oldest first
WITHDRAWALS = []    # dicts with user_id, username, amount, status, create_date
DEPOSITS = []       # same row shape as WITHDRAWALS
COUNTERS = {"user": 100, "bid": 0, "token": 0}
LOCK = threading.Lock()
CLOSED_TEXT = "Bid is Closed For Today"

class Fail(Exception):
    """Raised by a handler to answer {"status": false, "message": ...}."""

def ok(message=None, **extra):
    out = {"status": True}
    if message is not None:
        out["message"] = message
    out.update(extra)
    return out

def now_text():
    return datetime.now().strftime("%Y-%m-%d %H:%M:%S")

def new_otp():
    return random.randint(1000, 9999)

def user_of(d):
    user = USERS.get(str(d.get("user_id", "")).strip())
    if user is None:
        raise Fail("User not found")
    return user

def market_of(d):
    mid = str(d.get("market_id", "")).strip()
    for m in SEED["markets"]:
        if m["id"] == mid:
            return m
    raise Fail("Market not found")

def market_times(m, day):
    """Open and close datetimes of market m on the given date."""
    return tuple(datetime.combine(day, datetime.strptime(m[k], "%I:%M %p").time())
                 for k in ("open_at", "close_at"))

def market_status_text(m):
    now = datetime.now()
    open_at, close_at = market_times(m, now.date())
    if now < open_at:
        return "Bid is Running For Open"
    if now < close_at:
        return "Bid is Running For Close"
    return CLOSED_TEXT

def to_int(value, what="amount"):
    try:
        return int(str(value).strip())
    except ValueError:
        raise Fail("Invalid " + what)

# ---------------------------------------------------------------- account handlers

def h_register(d):
    username = str(d.get("username", "")).strip()
    password = str(d.get("password", ""))
    if not username or not password:
        raise Fail("Username and password are required")
    if any(u["username"] == username for u in USERS.values()):
        raise Fail("Username already exists")
    COUNTERS["user"] += 1
    uid = str(COUNTERS["user"])
    USERS[uid] = {"user_id": uid, "name": str(d.get("name", "")), "mobile": str(d.get("mobile", "")),
                  "username": username, "password": password, "player_id": str(d.get("palyer_id", "")),
                  "wallet": int(SEED["start_wallet"]), "otp": new_otp(), "verified": False,
                  "mpin": None, "mpin_otp": None, "mpin_otp_ok": False, "accounts": {}}
    u = USERS[uid]
    data = {k: u[k] for k in ("user_id", "name", "mobile", "username")}
    data["otp"] = str(u["otp"])
    return ok("Registered successfully, please verify your OTP", data=data)

def h_otp(d):
    user = user_of(d)
    if str(d.get("otp", "")).strip() != str(user["otp"]):
        raise Fail("Invalid OTP")
    user["verified"] = True
    return ok("OTP verified successfully")

def h_resent_otp(d):
    user = user_of(d)
    user["otp"] = new_otp()
    return ok("OTP sent", otp=user["otp"])

def h_login(d):
    username, password = str(d.get("username", "")).strip(), str(d.get("password", ""))
    user = next((u for u in USERS.values() if u["username"] == username), None)
    if user is None or user["password"] != password:
        raise Fail("Invalid username or password")
    if not user["verified"]:
        raise Fail("Please verify your OTP first")
    data = {k: user[k] for k in ("user_id", "name", "username", "mobile")}
    data.update(wallet_amount=str(user["wallet"]), admin_mobile=SEED["admin_mobile"])
    return ok("Login successful", data=data)

def h_mpin(d):
    user = user_of(d)
    mpin = str(d.get("mpin", "")).strip()
    if "cmpin" in d:
        if not mpin or mpin != str(d["cmpin"]).strip():
            raise Fail("MPIN and confirm MPIN do not match")
        user["mpin"] = mpin
        return ok("MPIN set successfully")
    if user["mpin"] is None or mpin != user["mpin"]:
        raise Fail("Invalid MPIN")
    return ok("Login successful", version="1")

def h_update_mpin(d):
    user = user_of(d)
    if "update_mpin" in d:
        if not user["mpin_otp_ok"]:
            raise Fail("Please verify your OTP first")
        if not str(d["update_mpin"]).strip():
            raise Fail("Invalid MPIN")
        user.update(mpin=str(d["update_mpin"]).strip(), mpin_otp=None, mpin_otp_ok=False)
        return ok("MPIN updated successfully")
    if "otp" in d:
        if user["mpin_otp"] is None or str(d["otp"]).strip() != str(user["mpin_otp"]):
            raise Fail("Invalid OTP")
        user["mpin_otp_ok"] = True
        return ok("OTP verified")
    if str(d.get("mobile", "")).strip() != user["mobile"]:
        raise Fail("Mobile number not registered")
    user.update(mpin_otp=new_otp(), mpin_otp_ok=False)
    return ok("OTP sent", otp=user["mpin_otp"])

def h_reset_password(d):
    user = user_of(d)
    if str(d.get("old_password", "")) != user["password"]:
        raise Fail("Old password is wrong")
    if not str(d.get("new_password", "")):
        raise Fail("New password is required")
    user["password"] = str(d["new_password"])
    return ok("Password changed successfully")

def h_otp_number(d):
    """The number alone sends an OTP for it; the number with that OTP becomes the user's mobile."""
    user = user_of(d)
    number = str(d.get("number", "")).strip()
    if len(number) != 10 or not number.isdigit():
        raise Fail("Please enter a valid 10 digit mobile number")
    if "otp" not in d:
        user["number_otp"] = (number, str(new_otp()))
        return ok("OTP sent", otp=user["number_otp"][1])
    if user.get("number_otp") != (number, str(d["otp"]).strip()):
        raise Fail("Invalid OTP")
    user.update(mobile=number, number_otp=None)
    return ok("Mobile number updated")

ACCOUNT_FIELDS = {"Address": ("address", "city", "pin_code"),
                  "Bank": ("account_no", "bank_name", "ifsc_code", "ac_holder_name"),
                  "Paytm": ("number",), "googlePay": ("number",), "PhonePay": ("number",)}

def h_add_account(d):
    user = user_of(d)
    kind = str(d.get("account_type", ""))
    if kind not in ACCOUNT_FIELDS:
        raise Fail("Invalid account type")
    stored = user["accounts"][kind] = {k: str(d.get(k, "")).strip() for k in ACCOUNT_FIELDS[kind]}
    return ok("Details saved", data=dict(stored))

# ---------------------------------------------------------------- market and bid handlers

def h_markets(d):
    rows = [dict({k: m[k] for k in ("id", "name", "open_at", "close_at", "bid_result")},
                 marketstatus=market_status_text(m)) for m in SEED["markets"]]
    return ok(data=rows)

def h_game_types(d):
    return ok(data=[dict(g) for g in SEED["game_types"]])

def h_get_dates(d):
    m = market_of(d)
    now = datetime.now()
    # "flag": "jodi" marks the modes fixed to the Open session: they start on the first day whose
    # Open is still ahead; the others on the first day whose Close is.
    start = now.date() if now < market_times(m, now.date())[0 if d.get("flag") == "jodi" else 1] \
        else now.date() + timedelta(days=1)
    return [(start + timedelta(days=i)).strftime("%Y-%m-%d %A") for i in range(3)]

def h_market_status(d):
    m = market_of(d)
    day = datetime.strptime(str(d.get("date", ""))[:10], "%Y-%m-%d").date()
    now = datetime.now()
    if day > now.date():
        status = {"Open": " Open", "Close": " Close", "Closed": ""}
    elif day < now.date():
        status = {"Open": "", "Close": "", "Closed": CLOSED_TEXT}
    else:
        open_at, close_at = market_times(m, day)
        status = {"Open": " Open" if now < open_at else "", "Close": " Close" if now < close_at else ""}
        status["Closed"] = CLOSED_TEXT if not status["Open"] and not status["Close"] else ""
    return ok(data=[{"name": m["name"]}], marketstatus={"status": status})

def h_add_bid(d):
    user = user_of(d)
    rows = d.get("data") or []
    if not isinstance(rows, list) or not rows:
        raise Fail("No bids to place")
    points = [to_int(r.get("point", ""), "points") for r in rows]
    if any(p <= 0 for p in points):
        raise Fail("Invalid points")
    if sum(points) > user["wallet"]:
        raise Fail("Sorry! Insufficient Balance")
    user["wallet"] -= sum(points)
    COUNTERS["token"] += 1
    token, created = "TKN%06d" % COUNTERS["token"], now_text()
    for r, p in zip(rows, points):
        COUNTERS["bid"] += 1
        BIDS.append({"user_id": user["user_id"], "bd_id": str(COUNTERS["bid"]), "token_id": token,
                     "create_date": created, "bid_date": str(r.get("date", ""))[:10],
                     "market_name": str(d.get("market_name", "")), "market_id": str(d.get("market_id", "")),
                     "market_type": str(r.get("market_type", "")), "game_type": str(r.get("game_type", "")),
                     "bid": str(r.get("bid", "")), "point": str(p)})
    return ok("Bid placed successfully", wallet_amount=str(user["wallet"]))

def h_bid_history(d):
    user = user_of(d)
    keys = ("market_type", "game_type", "bid", "point", "create_date", "bid_date", "market_name", "bd_id", "token_id")
    rows = [dict({k: b[k] for k in keys}, is_deletable=0, is_result_publish=0, is_wining=0, win_amount=0)
            for b in reversed(BIDS) if b["user_id"] == user["user_id"]]
    if not rows:
        raise Fail("No Record Found")
    return ok(data=rows)

# ---------------------------------------------------------------- wallet handlers

def h_wallet(d):
    return ok(data=[{"amount": str(user_of(d)["wallet"])}])

def money_row(user, amount, status):
    return {"username": user["username"], "amount": str(amount), "user_id": user["user_id"],
            "status": status, "create_date": now_text()}

def history(rows, d):
    user = user_of(d)
    mine = [dict(r) for r in reversed(rows) if r["user_id"] == user["user_id"]]
    if not mine:
        raise Fail("No Record Found")
    return ok(data=mine)

def h_add_withdrawal(d):
    user = user_of(d)
    amount = to_int(d.get("amount", ""))
    if amount <= 0:
        raise Fail("Invalid amount")
    if amount > user["wallet"]:
        raise Fail("Sorry! Insufficient Balance")
    user["wallet"] -= amount
    WITHDRAWALS.append(money_row(user, amount, "Pending"))
    return ok("Withdraw request sent", data=[{"amount": str(amount)}])

def h_withdrawal_report(d):
    return history(WITHDRAWALS, d)

def h_fund_history(d):
    return history(DEPOSITS, d)

def h_transaction(d):
    user = user_of(d)
    amount = to_int(d.get("amount", ""))
    if amount <= 0:
        raise Fail("Invalid amount")
    if str(d.get("transaction_status", "")).lower() != "success":
        raise Fail("Transaction not successful")
    user["wallet"] += amount
    row = money_row(user, amount, "Approved")
    row.update(transaction_id=str(d.get("transaction_id", "")), payment_mode=str(d.get("payment_mode", "")))
    DEPOSITS.append(row)
    return ok("Points added successfully")

# ---------------------------------------------------------------- static content

def h_how_to_play(d):
    return ok(data=[{"link": SEED["how_to_play"]["link"], "text": SEED["how_to_play"]["text"]}])

def h_get_upi(d):
    return ok(**SEED["upi"])

HANDLERS = {
    "register": h_register, "Otp": h_otp, "resent-otp": h_resent_otp, "login": h_login,
    "mpin": h_mpin, "update-mpin": h_update_mpin, "reset-password": h_reset_password,
    "otp-number": h_otp_number, "markets": h_markets, "game-types": h_game_types,
    "getDates": h_get_dates, "MarketStatus": h_market_status, "AddBidRecord": h_add_bid,
    "BidHistory": h_bid_history, "getUpdatedWalletAmount": h_wallet,
    "AddWithdrawl": h_add_withdrawal, "ApprovedWithdrawlReport": h_withdrawal_report,
    "ApprovedFundHistory": h_fund_history, "AddAccountNumber": h_add_account,
    "HowToPlayLink": h_how_to_play, "get-upi": h_get_upi, "transaction-data": h_transaction,
}

def parse_body(raw, query):
    """JSON object if the body parses as one, else form-urlencoded; query parameters fill gaps."""
    data = {}
    text = raw.decode("utf-8", "replace")
    try:
        parsed = json.loads(text) if text.strip() else None
        if isinstance(parsed, dict):
            data = parsed
    except ValueError:
        parsed = None
    if not isinstance(parsed, dict):
        data = {k: v[0] for k, v in parse_qs(text, keep_blank_values=True).items()}
    for k, v in parse_qs(query, keep_blank_values=True).items():
        data.setdefault(k, v[0])
    return data

class Handler(BaseHTTPRequestHandler):
    def answer(self):
        url = urlsplit(self.path)
        segment = url.path.rstrip("/").rsplit("/", 1)[-1]
        handler = HANDLERS.get(segment)
        code, body = 200, None
        if handler is None:
            code, body = 404, {"status": False, "message": "Not found"}
        else:
            length = int(self.headers.get("Content-Length") or 0)
            raw = self.rfile.read(length) if length > 0 else b""
            try:
                with LOCK:
                    body = handler(parse_body(raw, url.query))
            except Fail as e:
                body = {"status": False, "message": str(e)}
            except Exception as e:  # bad input must never kill the server
                sys.stderr.write("handler error on %s: %r\n" % (segment, e))
                body = {"status": False, "message": "Bad request"}
        out = json.dumps(body).encode("utf-8")
        self.send_response(code)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(out)))
        self.end_headers()
        self.wfile.write(out)

    do_GET = do_POST = answer

def main():
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8080
    server = ThreadingHTTPServer(("127.0.0.1", port), Handler)
    sys.stderr.write("stub backend listening on 127.0.0.1:%d\n" % port)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        server.server_close()

if __name__ == "__main__":
    main()
