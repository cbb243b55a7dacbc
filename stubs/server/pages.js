// Stand-in for the app's server's web pages that call the app's bridge methods: serves the plain pages under pages/
// and answers the values they ask for (good days of a 事项 from lunar-javascript's 宜, goods and coin packages, orders, favourites).
// server.js hands each request to serve first, and answers the values among its own paths.
'use strict';
const fs = require('fs'), path = require('path');
const { Solar } = require('lunar-javascript');
const DIR = path.join(__dirname, 'pages');
const COINS = [['com.lunar_calendar.tianbi1200', 1200], ['com.lunar_calendar.tianbi1W', 10000], ['com.lunar_calendar.tianbi5W', 50000]];
const day = s => `${s.getYear()}年${s.getMonth()}月${s.getDay()}日`;
const img = name => `http://127.0.0.1:${+process.env.PORT || 8787}/img/${name}.png`; // placeholder pictures under pages/img/
const solar = (v, or) => { const m = /(\d{4})\D+(\d{1,2})\D+(\d{1,2})/.exec(v || ''); return m ? Solar.fromYmd(+m[1], +m[2], +m[3]) : or; };

module.exports = (D, user, newOrder) => {
  const goods = q => { const g = D.shop.products.find(x => x.alias === q.galvalixProductAlias), r = D.reports[q.reportType];
    if (!g && !r) throw new Error('未知商品');
    return g ? { name: g.name, price: g.price, productType: 'youzan', productId: g.alias } : { name: r.name, price: r.price, productType: r.productType, productId: 'com.lunar_calendar.' + r.productType }; };
  const values = {
    'pages/goodDays': q => { const start = solar(q.start, Solar.fromDate(new Date())), end = solar(q.end, start.next(30)), days = [];
      for (let s = start; !s.isAfter(end); s = s.next(1)) if (s.getLunar().getDayYi().includes(q.yi)) days.push(day(s));
      return { start: day(start), end: day(end), days }; },
    'pages/goods': goods,
    'pages/coins': () => COINS.map(([productId, fen]) => ({ name: fen + '天币', productId, productType: 'tianbi', rechargeAmount: String(fen), channel: 'wx_wap' })),
    'pages/order': q => { const g = goods(q), o = newOrder(Object.assign({}, q, { productType: g.productType, productId: g.productId, rechargeAmount: String(g.price), payChannel: 'youzan' }), user(q));
      return { orderNo: o.orderNo, amount: o.amount }; },
    'pages/favor': q => { const u = user(q), g = D.shop.products.find(x => x.alias === q.galvalixProductAlias); // the product page's 收藏, listed by tmall/product/favorList
      if (!g) throw new Error('未知商品');
      if (!u.favors.some(f => f.alias === g.alias)) u.favors.push({ alias: g.alias, time: new Date().toISOString().slice(0, 10) });
      return { count: u.favors.length }; }
  };
  const serve = (p, res) => {
    const f = path.join(DIR, p);
    if (!fs.existsSync(f) || !fs.statSync(f).isFile()) return false;
    res.writeHead(200, { 'Content-Type': p.endsWith('.png') ? 'image/png' : (p.endsWith('.js') ? 'text/javascript' : 'text/html') + '; charset=utf-8' });
    res.end(fs.readFileSync(f));
    return true;
  };
  return { serve, values, img };
};
