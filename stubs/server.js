// Plain stand-in of the app's API server and of the live quiz game server (socket.io), one port, state in memory.
'use strict';
const fs = require('fs'), http = require('http'), path = require('path');
const { Server } = require('socket.io');

const db = JSON.parse(fs.readFileSync(process.env.DATA || path.join(__dirname, 'data.json'), 'utf8'));
db.userCoupons = db.userCoupons || {};
let port = 0, cfgErr = null;
let ucId = 1 + Math.max(0, ...Object.values(db.userCoupons).flat().map(c => c.id));
const self = () => 'http://127.0.0.1:' + port;
const ok = data => ({ code: 0, msg: '', data });
const err = (code, msg) => ({ code, msg, data: null });

const coupon = (c, u) => ({ id: c.id, amount: c.amount, type: c.type, canExchanged: c.amount <= u.balance,
    discountAmount: c.discountAmount || 0, validStartTime: c.validStartTime || 0, validEndTime: c.validEndTime || 0,
    couponTemplate: c.couponTemplate });

function exchange(u, token, id) {
    const c = db.coupons.find(c => c.id === id);
    if (!c) return err(404, '兑换券不存在');
    if (c.amount > u.balance) return err(402, '余额不足');
    u.balance -= c.amount;
    const t = c.couponTemplate, now = Date.now(), rel = t.validTimeType === 2;
    const uc = { id: ucId++, amount: c.amount, contentType: c.type, userCoupon: {
        validStartTime: rel ? now : c.validStartTime || 0, validEndTime: rel ? now + t.validTimeMils : c.validEndTime || 0,
        discountAmount: (c.discountAmount || 0) / 10, couponTemplate: t } };
    (db.userCoupons[token] = db.userCoupons[token] || []).push(uc);
    return ok(uc);
}

const api = {
    'GET /android/config/app': () => cfgErr || ok({ apiHosts: [self()], messageSocketUrls: [self()],
        barrageSocketUrls: [self()], answerHosts: [self()], qrcodeUrl: self() + '/qr', helpUrl: self() + '/help', liveDelay: 0 }),
    'POST /android/user/login': u => ok({ user: u }),
    'GET /android/user/current': u => ok(u),
    'GET /android/redeem/contents': u => ok(db.coupons.map(c => coupon(c, u))),
    'POST /android/redeem/do_exchange': (u, q, t) => exchange(u, t, Number(q.get('redeem_content_id'))),
    'GET /android/redeem/user_contents': (u, q, t) => ok(db.userCoupons[t] || []),
    'POST /android/user/withdraw': (u, q) => {
        if (!q.get('name') || !q.get('account')) return err(400, '请填写姓名和账号');
        if (u.balance <= 0) return err(402, '余额不足');
        const amount = u.balance;
        u.balance = 0;
        return ok({ amount });
    },
};

const admin = {
    'POST /admin/user': q => {
        const u = db.users[q.get('token')];
        if (!u) return err(401, '未登录');
        for (const [k, v] of q) if (k !== 'token') u[k] = typeof u[k] === 'number' ? Number(v) : v;
        return ok(u);
    },
    'POST /admin/config': q => {
        const code = Number(q.get('code') || 0);
        cfgErr = code ? err(code, q.get('msg') || '') : null;
        return ok(null);
    },
};

const server = http.createServer((req, res) => {
    req.resume();
    const url = new URL(req.url, self()), key = req.method + ' ' + url.pathname, q = url.searchParams;
    const send = (status, body, type = 'application/json') => {
        res.writeHead(status, { 'Content-Type': type + '; charset=utf-8', 'Vary': 'X-Live-Session-Token' });
        res.end(type === 'application/json' ? JSON.stringify(body) : body);
    };
    if (api[key]) {
        const token = req.headers['x-live-session-token'], u = db.users[token];
        return send(200, u ? api[key](u, q, token) : err(401, '未登录'));
    }
    if (admin[key]) return send(200, admin[key](q));
    if (url.pathname === '/help' || url.pathname === '/qr') return send(200, '<p>' + url.pathname.slice(1) + '</p>', 'text/html');
    send(404, err(404, 'not found'));
});

function quiz(s, token) {
    const { questionMs, gapMs, questions } = db.quiz;
    const run = { open: null, picks: {}, timer: null };
    const step = i => {
        if (i === questions.length) {
            const won = questions.every(q => run.picks[q.id] === q.answer);
            s.emit('showWinner', { wins: won ? [{ user: db.users[token], amount: db.quiz.prize || 0 }] : [], myWin: null });
            s.emit('liveEnd', {});
            return;
        }
        const q = questions[i];
        run.open = q;
        s.emit('showQuestion', { id: q.id, content: q.content, options: q.options, index: i + 1 });
        run.timer = setTimeout(() => {
            run.open = null;
            s.emit('showAnswer', { answer: q.answer });
            run.timer = setTimeout(() => step(i + 1), gapMs);
        }, questionMs);
    };
    run.timer = setTimeout(() => step(0), gapMs);
    return run;
}

const io = new Server(server, { cors: { origin: '*' } });
io.on('connection', s => {
    let run = null;
    s.on('login', token => {
        if (!db.users[token]) return s.emit('fail', { code: 1, msg: '登录失败' });
        s.emit('logined');
        if (!run) run = quiz(s, token);
    });
    s.on('answer', a => {
        if (typeof a === 'string') try { a = JSON.parse(a); } catch (e) { a = null; }
        if (!run) return s.emit('fail', { code: 1, msg: '未登录' });
        const q = run.open;
        if (!q || !a || q.id !== a.questionId) return s.emit('fail', { code: 21, msg: '答题已超时' });
        if (q.id in run.picks) return;
        run.picks[q.id] = a.option;
    });
    s.on('status', () => s.emit('status', io.of('/').sockets.size));
    s.on('disconnect', () => run && clearTimeout(run.timer));
});

server.listen(Number(process.env.PORT || 0), '127.0.0.1', () => {
    port = server.address().port;
    console.log('listening ' + port);
});
