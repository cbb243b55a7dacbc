// Stand-in for the app's own server: answers every path the app calls, from lunar-javascript (almanac),
// iztro (charts), a store per user (memory, saved to $STORE_FILE when set) and data.json beside it.
'use strict';
const http = require('http'), fs = require('fs'), path = require('path'), crypto = require('crypto');
const { Solar, Lunar, LunarYear, HolidayUtil, LunarUtil, LunarMonth } = require('lunar-javascript');
const { astro } = require('iztro');
const D = JSON.parse(fs.readFileSync(path.join(__dirname, 'data.json'), 'utf8'));
const FILE = process.env.STORE_FILE;
const S = FILE && fs.existsSync(FILE) ? JSON.parse(fs.readFileSync(FILE, 'utf8'))
  : { seq: 1000, devices: {}, phones: {}, users: {}, contacts: {}, orders: {} };
const save = () => FILE && fs.writeFileSync(FILE, JSON.stringify(S));
const SMS = path.join(__dirname, 'sms.txt'); // the text messages sent (the SMS gateway's stand-in), one line each: zone-phone code
const pages = require('./pages')(D, user, newOrder); // the pages under pages/ and the values they ask for
const ZHI = '子丑寅卯辰巳午未申酉戌亥', MUT = ['禄', '权', '科', '忌'];
const STAR_NAMES = ['', '一白', '二黑', '三碧', '四绿', '五黄', '六白', '七赤', '八白', '九紫'];
const STAR_COLORS = ['', '#FFFFFF', '#333333', '#2E8B57', '#3CB371', '#DAA520', '#FFFFFF', '#DC143C', '#FFFFFF', '#8A2BE2'];
const GRID = [[4, '巽', '东南'], [9, '离', '正南'], [2, '坤', '西南'], [3, '震', '正东'], [5, '中', '中宫'], [7, '兑', '正西'], [8, '艮', '东北'], [1, '坎', '正北'], [6, '乾', '西北']];

class Fail extends Error { constructor(m, c) { super(m); this.code = c || 1; } }
const need = (q, ...ks) => ks.map(k => { if (q[k] == null || q[k] === '') throw new Fail('缺少参数 ' + k); return q[k]; });
const pad = n => String(n).padStart(2, '0');
const ymd = s => s.getYear() + '-' + pad(s.getMonth()) + '-' + pad(s.getDay());
function parseDate(v) {
  const m = /(\d{4})\D+(\d{1,2})\D+(\d{1,2})/.exec(v || '');
  if (!m) throw new Fail('日期格式不对: ' + v);
  return Solar.fromYmd(+m[1], +m[2], +m[3]);
}

// ---- users, contacts, orders ----
function user(q) {
  const id = String(need(q, 'userId')[0]).replace(/^wnl_/, '');
  return S.users[id] || (S.users[id] = { id, remind: { chinaFestiavalRemind: 'Y', hongKongFestiavalRemind: 'N', taiWanFestiavalRemind: 'N', singaporeFestiavalRemind: 'N', lastDayRemind: 'Y', currentDayRemind: 'Y' }, mingPan: { runYueHandleFlag: '下月' }, records: [], favors: [], current: '' });
}
const newUser = () => user({ userId: String(++S.seq) });
const noContact = v => !v || v === '0' || v === '1';
function contact(q, optional) {
  const id = q.contactId;
  if (optional && noContact(id)) return null;
  need(q, 'contactId');
  if (!S.contacts[id]) throw new Fail('未知联系人 ' + id, 2);
  return S.contacts[id];
}
function birthSolar(c) { try { return birthSolar0(c); } catch (e) { throw e instanceof Fail ? e : new Fail('出生日期无效: ' + e.message); } }
function birthSolar0(c) {
  let m = /^(\d{4})-(\d{1,2})-(\d{1,2})/.exec(c.birthDay || '');
  if (m) return Solar.fromYmd(+m[1], +m[2], +m[3]);
  m = /^(\d{4})-(闰|閏)?(.+?)月?-(.+?)-/.exec(c.lunarBirthDay || '');
  const mi = m ? LunarUtil.MONTH.indexOf(m[3].replace('月', '')) : -1, di = m ? LunarUtil.DAY.indexOf(m[4]) : -1;
  if (mi < 1 || di < 1) throw new Fail('出生日期无效');
  return Lunar.fromYmd(+m[1], m[2] ? -mi : mi, di).getSolar();
}
const timeIndex = c => { const s = c.birthShicheng || (c.birthDay || c.lunarBirthDay || '').split('-')[3] || '子'; return /晚/.test(s) ? 12 : Math.max(0, ZHI.indexOf(s.replace('早', '')[0])); };
// a birth in a leap month follows the user's 闰月 setting: "下月" (the default) counts the whole month as the next one, "月中" splits it at the 15th
const chart = (c, u = S.users[c.belongUserId]) => { const s = birthSolar(c), l = s.getLunar(), t = timeIndex(c), sex = c.sex === 'F' ? '女' : '男', m = -l.getMonth() % 12 + 1;
  return l.getMonth() < 0 && !(u && u.mingPan.runYueHandleFlag === '月中') ? astro.byLunar(`${l.getYear() + (m === 1 ? 1 : 0)}-${m}-${l.getDay()}`, t, sex, false, true, 'zh-CN')
    : astro.bySolar(`${s.getYear()}-${s.getMonth()}-${s.getDay()}`, t, sex, true, 'zh-CN'); };
const birthEight = c => { const s = birthSolar(c), t = timeIndex(c); return Solar.fromYmdHms(s.getYear(), s.getMonth(), s.getDay(), t === 12 ? 23 : t * 2, 0, 0).getLunar().getEightChar(); };
function fillContact(u, c) {
  const s = birthSolar(c), l = s.getLunar(), a = chart(c, u), soul = a.palace('命宫');
  const sc = ZHI[timeIndex(c) % 12] + '时';
  Object.assign(c, {
    belongUserId: u.id, sexStr: c.sex === 'F' ? '女' : '男', userXing: (c.userName || '')[0] || '', birthShicheng: c.birthShicheng || sc,
    birthDay: c.birthDay || `${s.getYear()}-${s.getMonth()}-${s.getDay()}-${sc}`, isSolar: c.isSolar || 'Y',
    lunarBirthDay: `${l.getYear()}-${l.getMonthInChinese()}月-${l.getDayInChinese()}-${sc}`,
    zhuXing: soul.majorStars.map(x => x.name).join('') || '命无正曜', mingGong: soul.heavenlyStem + soul.earthlyBranch
  });
  return c;
}
const contactsOf = u => Object.values(S.contacts).filter(c => c.belongUserId === u.id);
function newOrder(q, u) {
  const [productType, payChannel, amount] = need(q, 'productType', 'payChannel', 'rechargeAmount');
  if (!/^\d+$/.test(amount) || +amount <= 0) throw new Fail('金额不对');
  if (productType === 'dayunbaogao' && !q.daYunNum || productType === 'liuyuebaogao' && !q.liuYue) throw new Fail('请选择要购买的时段');
  if (!noContact(q.contactId)) contact(q);
  const orderNo = 'WNL' + Date.now() + (++S.seq);
  const o = S.orders[orderNo] = { orderNo, userId: u.id, contactId: q.contactId || '', productType, productId: q.productId || '', payChannel, amount: +amount,
    subProductType: q.subProductType || '', liuNian: q.liuNian || '', liuYue: q.liuYue || '', daYunNum: q.daYunNum || '', orderPhone: q.orderPhone || '', paid: false, created: Date.now() };
  return o;
}
const paidOrders = (u, c) => Object.values(S.orders).filter(o => o.paid && o.userId === u.id && (!c || o.contactId === c.id));
// whether the user bought a product for this contact; want = {productType, liuNian, liuYue, daYunNum, subProductType} (empty fields match any)
function bought(u, c, want) {
  return paidOrders(u, c).some(o => o.productType === 'allgongweibaogao' && want.kind === 'report'
    || o.productType === 'allgongweianaly' && want.kind === 'palace'
    || o.productType === want.productType && ['liuNian', 'liuYue', 'daYunNum', 'subProductType'].every(k => !o[k] || !want[k] || String(o[k]) === String(want[k])));
}
const reportDef = t => { const r = D.reports[t]; if (!r) throw new Fail('未知报告类型 ' + t); return r; };
const reportViewed = (u, c, t, q) => { const r = reportDef(t); return !r.price || bought(u, c, { kind: 'report', productType: r.productType, liuNian: q.year || q.liuNian, liuYue: q.liuYue, daYunNum: q.daYunIndex || q.daYunNum }); };

// ---- chart helpers ----
const gwName = n => D.aliases[n] || n;
const gwCode = n => (D.palaces[n] || [''])[0];
const gwFromCode = v => Object.keys(D.palaces).find(n => n === v || gwCode(n) === v || gwName(n) === v || gwName(n) === String(v).slice(0, 2));
const decades = a => a.palaces.map(p => p).sort((x, y) => x.decadal.range[0] - y.decadal.range[0]);
function scopeDate(a, q, s, sc) { // the 大运 asked for decides a decadal scope, even when a year is sent; a year and month are lunar
  const [ly, lm] = lunarNow(s), y = +(q.year || q.liuNian || q.lunarYear) || ly, m = monthOf(q.liuYue || q.month) || (y === ly ? lm : 6);
  if (q.daYunIndex && (!q.year || sc === 'decadal')) { const d = decades(a)[(+q.daYunIndex - 1 + 12) % 12]; return new Date(+a.solarDate.split('-')[0] + d.decadal.range[0], 6, 1); }
  return y === ly && m === lm ? new Date(s.getYear(), s.getMonth() - 1, s.getDay()) : lunarDate(y, m, 15);
}
// score of the palace named `name` (natal name) in the given scope ('natal'|'decadal'|'yearly'|'monthly'|'daily')
function energy(a, h, name, scope) {
  const idx = scope === 'natal' || !h ? a.palaces.findIndex(p => p.name === name) : h[scope].palaceNames.indexOf(name);
  const p = a.palaces[idx], stars = p.majorStars.concat(p.minorStars);
  let e = 60 + stars.filter(s => D.goodStars.includes(s.name)).length * 3 - stars.filter(s => D.badStars.includes(s.name)).length * 5;
  stars.forEach(s => { if (s.mutagen) e += D.mutagenScore[s.mutagen]; });
  if (h && scope !== 'natal') ['decadal', 'yearly', 'monthly', 'daily'].slice(0, ['decadal', 'yearly', 'monthly', 'daily'].indexOf(scope) + 1)
    .forEach(sc => h[sc].mutagen.forEach((n, i) => { if (stars.some(s => s.name === n)) e += D.mutagenScore[MUT[i]]; }));
  return { p, idx, e: Math.max(10, Math.min(100, e)) };
}
const level = e => D.levels.find(l => e >= l[0]);
function cell(a, h, idx) {
  const p = a.palaces[(idx + 12) % 12], mut = (sc, n) => h ? MUT[h[sc].mutagen.indexOf(n)] || '' : '';
  return { ageFrom: p.decadal.range[0], ageTo: p.decadal.range[1], ageColor: '#999999', tianGan: p.heavenlyStem, diZhi: p.earthlyBranch,
    gongWeiName: gwName(p.name), gongWeiColor: '#333333', gongWeiBgColor: '#F5EBDD', changSheng12Shen: p.changsheng12, taiSuiShaLu: p.boshi12,
    liuNianSuiQian: p.suiqian12, liuNianJiangQian: p.jiangqian12, commColor: '#666666',
    lnGongWei: h ? gwName(h.yearly.palaceNames[p.index]) : '', lnGongWeiColor: '#FFFFFF', lnGongWeiBgColor: '#3D7BD9',
    daYunGongWei: h ? gwName(h.decadal.palaceNames[p.index]) : '', daYunGongWeiColor: '#FFFFFF', daYunGongWeiBgColor: '#C9423A',
    stars: p.majorStars.concat(p.minorStars).map((s, i) => ({ index: i, name: s.name, descriptor: s.brightness || '', xianTianSiHua: s.mutagen || '', daYunSiHua: mut('decadal', s.name),
      liuNianSiHua: mut('yearly', s.name), liuYueSiHua: mut('monthly', s.name), starColor: s.type === 'major' ? '#B22222' : '#333333', starBgColor: '', descriptionColor: '#999999',
      xianTianSiHuaColor: '#FFFFFF', xianTianSiHuaBgColor: '#E0452B', daYunSiHuaColor: '#FFFFFF', daYunSiHuaBgColor: '#C9423A', liuNianSiHuaColor: '#FFFFFF', liuNianSiHuaBgColor: '#3D7BD9',
      liuYueSiHuaColor: '#FFFFFF', liuYueSiHuaBgColor: '#2E8B57' })) };
}
const starText = p => p.majorStars.length ? p.majorStars.map(s => `${s.name}${s.brightness ? '(' + s.brightness + ')' : ''}：${D.stars[s.name]}`) : ['本宫无主星，借对宫星曜论。'];
function palaceAnaly(a, h, name, scope) {
  const { p, idx, e } = energy(a, h, name, scope), lv = level(e), minors = p.minorStars.map(s => s.name);
  const siHua = p.majorStars.concat(p.minorStars).filter(s => s.mutagen).map(s => s.name + '化' + s.mutagen)
    .concat(h && scope !== 'natal' ? h[scope].mutagen.map((n, i) => p.majorStars.concat(p.minorStars).some(s => s.name === n) ? n + '化' + MUT[i] : '').filter(Boolean) : []);
  return { p, idx, e, lv, gongWeiIntroduce: D.palaces[name][1], mainStar: p.majorStars.map(s => s.name + (s.brightness || '')).join('、') || '无主星',
    GStar: minors.filter(n => D.goodStars.includes(n)).join('、'), FStar: minors.filter(n => D.badStars.includes(n)).join('、'), SiHuaStar: siHua.join('、'),
    energyAnalyse: `${gwName(name)}能量${e}，${lv[1]}。${lv[2]}`, analyseDetail: starText(p).map(t => ({ analyse: t, statusDesc: lv[1] })) };
}
function gwBean(a, h, name, scope, title) {
  const x = palaceAnaly(a, h, name, scope);
  return { subTitleBgPic: '', userTitle: title, subTitle: gwName(name), energyAnalyse: x.energyAnalyse, mainStar: x.mainStar, energyDesc: x.lv[1], gongWeiFlowerPic: '',
    gongWeiIntroduce: x.gongWeiIntroduce, FStar: x.FStar, GStar: x.GStar, SiHuaStar: x.SiHuaStar,
    gongWei: cell(a, h, x.idx), zhaoGongWei: cell(a, h, x.idx + 6), leftHuiGongWei: cell(a, h, x.idx + 4), RightHuiGongWei: cell(a, h, x.idx + 8) };
}
function section(a, h, name, scope, i) {
  const x = palaceAnaly(a, h, name, scope);
  return { contentType: 1, contentId: i + 1, title: gwName(name) + '解析', hasTag: 'Y', tag: x.lv[1], gongWeiName: gwName(name), energy: x.e, feedback: 'N',
    summarize: [{ tagText: x.lv[1], tagBackColor: x.lv[3], tagForeColor: '#FFFFFF', text: x.energyAnalyse }],
    items: [{ title: '宫位', content: [x.gongWeiIntroduce] }, { title: '主星', content: starText(x.p) }].concat(x.SiHuaStar ? [{ title: '四化', content: [x.SiHuaStar] }] : []) };
}
const scopeOf = r => r.scope || 'natal';
const shown = (t, list) => t === '5' ? list.concat({ contentType: 8 }) : list; // the app leaves out a 流年 report's last section
const lv12 = e => Math.min(12, Math.max(1, Math.ceil(e * 12 / 100))); // an energy on the 1-12 scale of the circle and the charts
const lv5 = e => e >= 85 ? 5 : e >= 75 ? 4 : e >= 55 ? 3 : e >= 40 ? 2 : 1; // an energy on the 1-5 scale of the indexes and the month table
const decadeOf = (a, h) => decades(a).findIndex(p => p.index === h.decadal.index) + 1;
const SCOPE_NAMES = { natal: '本命', decadal: '大运', yearly: '流年', monthly: '流月' }, COLORS = ['#C9423A', '#3D7BD9', '#2E8B57', '#5B7FA6'];
// a report's sections (ReportContent2), each kind where the report's subject fits: its main palace's energy circle (0), the twelve palaces' pictures (5)
// in the 大运 and 流年 reports, the 夫妻宫 over the 大运 (7) in the 姻缘 report, the main palace over the period (2) or the palaces in three scopes (3),
// indexes (4), the palaces' analyses (1) and the scope's 四化 (6)
function reportSections(a, h, t, r, sc) {
  const main = r.palaces[0], x = palaceAnaly(a, h, main, sc), y = +h.solarDate.split('-')[0], by = +a.solarDate.split('-')[0], d = a.palaces[h.decadal.index];
  const list = [{ contentType: 0, title: gwName(main) + '能量', hasTag: 'Y', tag: x.lv[1], gongWeiName: gwName(main), energy: lv12(x.e), summarize: section(a, h, main, sc, 0).summarize }];
  if (t === '12' || t === '5') list.push({ contentType: 5, title: '十二宫详解', column: 4, imgs: Object.keys(D.palaces).map((n, i) => ({ image: pages.img('palace-' + gwCode(n)), type: i,
    param: t === '12' ? { daYun: String(decadeOf(a, h)), gongWei: gwCode(n) } : { daYun: '', gongWei: gwCode(n), liuNian: String(y) } })) });
  if (t === '2') list.push({ contentType: 7, yinYuanYunShi: decades(a).slice(0, 8).map(p => { const f = palaceAnaly(a, a.horoscope(new Date(by + p.decadal.range[0], 6, 1)), '夫妻', 'decadal');
    const stars = f.p.majorStars.concat(f.p.minorStars, f.p.adjectiveStars).map(s => s.name), age = p.decadal.range.join('-');
    return { age, tianBi: p.heavenlyStem + p.earthlyBranch, energy: lv12(f.e), status: ['红鸾', '天喜'].find(s => stars.includes(s)) || (f.e >= 75 ? '良缘' : f.e < 55 ? '波折' : ''),
      statusBackColor: f.lv[3], statusForeColor: '#FFFFFF', statusDetail: [{ title: `${age}岁 ${p.heavenlyStem}${p.earthlyBranch}大运，夫妻宫在${f.p.heavenlyStem}${f.p.earthlyBranch}`, content: [f.energyAnalyse].concat(starText(f.p)) }] }; }) });
  if (sc === 'decadal' || sc === 'yearly') {
    const pts = sc === 'decadal' ? [...Array(10)].map((_, i) => by + d.decadal.range[0] - 1 + i).map(n => [Lunar.fromYmd(n, 6, 1).getYearInGanZhi(), n + '年', new Date(n, 6, 1), 'liuNian', 'yearly'])
      : [...Array(12)].map((_, m) => [(m + 1) + '月', (m + 1) + '月', lunarDate(y, m + 1, 15), 'month', 'monthly']);
    const es = pts.map(([label, , date, key, s]) => ({ [key]: label, energy: lv12(energy(a, a.horoscope(date), main, s).e) })), vs = es.map(e => e.energy), top = vs.indexOf(Math.max(...vs)), low = vs.indexOf(Math.min(...vs));
    list.push({ contentType: 2, title: `${gwName(main)}${sc === 'decadal' ? '十年' : y + '年逐月'}能量走势`, hasTag: 'N', graphList: [es], items: [{ title: '走势', content: [`最旺${pts[top][1]}，最弱${pts[low][1]}`] }] });
  } else {
    const scs = sc === 'monthly' ? ['decadal', 'yearly', 'monthly'] : ['natal', 'decadal', 'yearly'];
    list.push({ contentType: 3, title: `${r.palaces.map(gwName).join('、')}能量对比`, graph: { labels: scs.map((s, i) => ({ text: SCOPE_NAMES[s], bgColor: COLORS[i], isVip: 'N', isDiamondVip: 'N', show: 'Y' })),
      groups: r.palaces.map(n => ({ name: gwName(n), foreColor: '#333333', cols: scs.map((s, i) => ({ color: COLORS[i], value: lv12(energy(a, h, n, s).e) })) })) } });
  }
  list.push({ contentType: 4, hasTag: 'Y', tag: '运势指数', indexes: r.palaces.map(n => { const e = energy(a, h, n, sc).e; return { name: `${gwName(n)} ${e}`, value: lv5(e) }; }) });
  const stars = a.palaces.flatMap(p => p.majorStars.concat(p.minorStars)), names = sc === 'natal' ? MUT.map(m => (stars.find(s => s.mutagen === m) || {}).name) : h[sc].mutagen;
  list.push(...r.palaces.map((n, i) => section(a, h, n, sc, i)), { contentType: 6, title: SCOPE_NAMES[sc] + '四化', texts: names.map((n, i) => {
    const p = a.palaces.find(p => p.majorStars.concat(p.minorStars).some(s => s.name === n)), pn = p && (sc === 'natal' ? p.name : h[sc].palaceNames[p.index]);
    return p && { tagText: '化' + MUT[i], tagBackColor: COLORS[i], tagForeColor: '#FFFFFF', text: `${n}化${MUT[i]}入${gwName(pn)}（${p.heavenlyStem}${p.earthlyBranch}），${MUT[i] === '忌' ? '忌' : '宜'}${D.palaceActs[pn]}` }; }).filter(Boolean) });
  return list.map((c, i) => Object.assign(c, { contentId: i + 1 }));
}

// ---- almanac ----
function baoGaoList(u, c, s) {
  const [ly, lm] = lunarNow(s).map(String);
  let a = null, cur = 1;
  if (c) { a = chart(c); const age = s.getYear() - birthSolar(c).getYear() + 1; cur = Math.max(1, decades(a).findIndex(p => age >= p.decadal.range[0] && age <= p.decadal.range[1]) + 1); }
  return Object.entries(D.reports).map(([t, r]) => ({ reportDesc: r.desc, reportTitle: r.title, fateReportIcon: pages.img('report-' + t), hot: r.hot, freed: r.price ? 'N' : 'Y', reportName: r.name, isMinPan: r.isMinPan,
    reportParamDO: { productType: r.productType, reportType: t, liuNian: ly, daYunNum: String(cur), liuYue: lm,
      isViewed: c && reportViewed(u, c, t, { year: ly, daYunIndex: String(cur), liuYue: lm }) ? 'Y' : 'N' } }));
}
const allAuthority = (u, c) => c && paidOrders(u, c).some(o => o.productType === 'allgongweibaogao') ? 'Y' : 'N';
function ziweiYiJi(c, s) {
  if (!c) return [[], []];
  const a = chart(c), h = a.horoscope(new Date(s.getYear(), s.getMonth() - 1, s.getDay())), at = n => a.palaces.find(p => p.majorStars.concat(p.minorStars).some(x => x.name === n));
  const act = n => { const p = at(n); return p ? D.palaceActs[p.name] : null; };
  return [[...new Set(h.daily.mutagen.slice(0, 3).map(act).filter(Boolean))], [act(h.daily.mutagen[3])].filter(Boolean)];
}
function jieQisOfMonth(y, m) {
  const all = [y - 1, y, y + 1].flatMap(ly => Object.entries(Lunar.fromYmd(ly, 1, 1).getJieQiTable())).filter(([n, v]) => /^[\u4e00-\u9fa5]+$/.test(n) && v.getYear() === y && v.getMonth() === m)
    .map(([n, v]) => ({ name: n, desc: v.toYmdHms() })).sort((a, b) => a.desc < b.desc ? -1 : 1);
  return all.filter((x, i) => all.findIndex(z => z.name === x.name) === i);
}
function basicData(u, c, s) {
  const l = s.getLunar(), times = l.getTimes().slice(0, 12), lc = l.getJieQiTable()['立春'], [zy, zj] = ziweiYiJi(c, s);
  const up = (LunarUtil.ZHI.indexOf(l.getYearZhi()) + Math.abs(l.getMonth()) + l.getDay()) % 8, gua = ['坤', '乾', '兑', '离', '震', '巽', '坎', '艮'];
  const shi = times.map(t => ({ name: t.getZhi() + '时', shike: t.getMinHm() + '-' + t.getMaxHm(), shicheng: t.getGanZhi(), xingShen: t.getTianShen(), jiXiong: t.getTianShenLuck(),
    zhengChong: '冲' + t.getChongDesc(), shenxiao: LunarUtil.SHENGXIAO[LunarUtil.ZHI.indexOf(t.getZhi())], wuxing: t.getNaYin(), shafang: '煞' + t.getSha(),
    jishens: t.getTianShenLuck() === '吉' ? [t.getTianShen()] : [], xiongshas: t.getTianShenLuck() === '吉' ? [] : [t.getTianShen()], shiyis: t.getYi(), shijis: t.getJi(),
    caixis: ['喜神' + t.getPositionXiDesc(), '财神' + t.getPositionCaiDesc(), '福神' + t.getPositionFuDesc()] }));
  return { laoHuangLi: { dayOfWeek: '星期' + s.getWeekInChinese(), weekNumber: '第' + Math.ceil((s.subtract(Solar.fromYmd(s.getYear(), 1, 1)) + Solar.fromYmd(s.getYear(), 1, 1).getWeek() + 1) / 7) + '周',
    todayJieQiName: l.getJieQi(), lunarYearDaysNum: LunarYear.fromYear(l.getYear()).getDayCount() + '天', lunarYearLiChunTimeDesc: '立春 ' + lc.toYmdHms(),
    nianWuXing: l.getYearNaYin(), yueWuXing: l.getEightChar().getMonthNaYin(), riWuXing: l.getDayNaYin(), shuXiang: l.getYearShengXiao(), yueming: l.getMonthInChinese() + '月',
    wuhou: l.getWuHou(), yuexiang: l.getYueXiang(), rilu: l.getDayLu(), rulueri: [l.getShuJiu(), l.getFu()].filter(Boolean).join(' '),
    curMonthJieQis: jieQisOfMonth(s.getYear(), s.getMonth()), todayYis: l.getDayYi(), todayJis: l.getDayJi(), ziweiTodayYis: zy, ziweiTodayJis: zj,
    pengzuBaiJi: l.getPengZuGan() + ' ' + l.getPengZuZhi(), xiangChong: '冲' + l.getDayChongDesc(), suiSha: '煞' + l.getDaySha(),
    zhiShen: l.getDayTianShen() + '(' + l.getDayTianShenType() + ')', xingXiu: l.getXiu() + l.getZheng() + l.getAnimal() + '(' + l.getXiuLuck() + ')',
    shierShen: l.getZhiXing() + '日', taiShenForDay: l.getDayPositionTai(), kongWangSuoZhi: l.getDayXunKong(), yangGuiShen: '阳贵神' + l.getDayPositionYangGuiDesc(),
    yinGuiShen: '阴贵神' + l.getDayPositionYinGuiDesc(), jiuXing: l.getDayNineStar().toString(), xiShenPos: l.getDayPositionXiDesc(), fuShenPos: l.getDayPositionFuDesc(),
    caiShenPos: l.getDayPositionCaiDesc(), guaXiang: [gua[up], gua[(up + times.length) % 8]], guaXiangPic: '', guaxiangDesc: `上${gua[up]}下${gua[(up + times.length) % 8]}`,
    shiChengBasicInfoListJsonStr: JSON.stringify(shi), shiChengBasicInfoList: shi, jishen: l.getDayJiShen(), xiongshen: l.getDayXiongSha() },
    baoGaoList: baoGaoList(u, c, s), allAuthority: allAuthority(u, c) };
}
function jiuGong(s) {
  const l = s.getLunar(), n = [l.getYearNineStar(), l.getMonthNineStar(), l.getDayNineStar()].map(x => x.getIndex() + 1);
  const at = (c, k) => (c + k - 5 + 18) % 9 || 9;
  return { jiuGongFeiXing: { yearSummary: `${l.getYearInGanZhi()}年 ${STAR_NAMES[n[0]]}入中宫`, monthSummary: `${l.getMonthInGanZhi()}月 ${STAR_NAMES[n[1]]}入中宫`, daySummary: `${l.getDayInGanZhi()}日 ${STAR_NAMES[n[2]]}入中宫`,
    danGongFeiXingList: GRID.map(([k, g, dir], i) => ({ gongWeiIndex: String(i), gongWeiName: g + '·' + dir, yearNum: STAR_NAMES[at(n[0], k)], monthNum: STAR_NAMES[at(n[1], k)], dayNumStr: STAR_NAMES[at(n[2], k)],
      yearNumColor: STAR_COLORS[at(n[0], k)], monthNumColor: STAR_COLORS[at(n[1], k)], dayNumStrColor: STAR_COLORS[at(n[2], k)] })) } };
}
function doushuYiJi(u, c, s, q) {
  const l = s.getLunar(), e = l.getEightChar(), date = ymd(s), fest = list => list.map(f => ({ holidayName: f.getName(), date, area: '' })), [zy, zj] = ziweiYiJi(c, s);
  let yi = l.getDayYi(), ji = l.getDayJi();
  if (q.yi) yi = yi.filter(x => x.includes(q.yi)); if (q.ji) ji = ji.filter(x => x.includes(q.ji));
  return { currentJieQi: l.getPrevJieQi(true).getName(), lunarDate: `${l.getYearInGanZhi()}年${l.getMonthInChinese()}月${l.getDayInChinese()}`, siZhuNoShiZhu: `${e.getYear()}年 ${e.getMonth()}月 ${e.getDay()}日`,
    huangLiYiText: yi.join(' '), huangLiJiText: ji.join(' '), yiText: zy, jiText: zj,
    daoLi: fest(l.getTao().getFestivals()), foLi: fest(l.getFoto().getFestivals()),
    overseasHoliday: D.overseas.filter(o => o[1] === s.getMonth() && o[2] === s.getDay()).map(o => ({ holidayName: o[0], date, area: o[3] })),
    jiQiInfo: jieQisOfMonth(s.getYear(), s.getMonth()).map(j => j.name + ' ' + j.desc) };
}
function festivals(y) {
  const out = [];
  for (let s = Solar.fromYmd(y, 1, 1); s.getYear() === y; s = s.next(1)) {
    const l = s.getLunar(), h = HolidayUtil.getHoliday(s.getYear(), s.getMonth(), s.getDay());
    const names = s.getFestivals().concat(l.getFestivals(), l.getJieQi() ? [l.getJieQi()] : []);
    if (names.length || h) out.push({ date: ymd(s), names, holiday: h ? h.getName() : '', work: h ? h.isWork() : false });
  }
  return out;
}
function dailyFate(u, c, s) {
  if (!c) return { currentWeek: '', fateScore: [], dailyDetail: [], weekEnergyColumn: [], weekTotalFate: [], baoGaoList: baoGaoList(u, c, s), allAuthority: allAuthority(u, c) };
  const a = chart(c), memo = {}, at = d => memo[ymd(d)] || (memo[ymd(d)] = a.horoscope(new Date(d.getYear(), d.getMonth() - 1, d.getDay())));
  const h = at(s), fate = ([title, name]) => { const e = energy(a, h, name, 'daily').e, lv = level(e); return { fateTitle: title, fateContent: `${gwName(name)}：${lv[2]}`, fateScore: e, minScore: 0, maxScore: 100 }; };
  const mon = s.next(s.getWeek() ? 1 - s.getWeek() : -6), days = [0, 1, 2, 3, 4, 5, 6].map(i => mon.next(i));
  const cols = [0, 2, 4, 3].map(i => D.fateItems[i]).map(([title, name]) => ({ gongWeiText: title.slice(0, 2), energyColumnList: days.map(d => { const e = energy(a, at(d), name, 'daily').e;
    return { energy: Math.min(5, Math.max(1, Math.ceil(e / 20))), energyText: level(e)[1], dayText: ymd(d) === ymd(s) ? '今天' : '周' + d.getWeekInChinese(), dayColor: ymd(d) === ymd(s) ? '#E0452B' : '#666666' }; }) }));
  const total = days.map(d => [d, energy(a, at(d), '命宫', 'daily').e]).sort((x, y) => y[1] - x[1]);
  const mr = D.reports['7'], [ly, lm] = lunarNow(s).map(String);
  return { currentWeek: `${ymd(days[0])}至${ymd(days[6])}`, fateScore: D.fateItems.map(fate), dailyDetail: D.fateItems.map(fate), weekEnergyColumn: cols,
    weekTotalFate: [{ title: '本周最佳', icon: '', content: [`${ymd(total[0][0])} 周${total[0][0].getWeekInChinese()}，能量${total[0][1]}`] },
      { title: '本周留意', icon: '', content: [`${ymd(total[6][0])} 周${total[6][0].getWeekInChinese()}，能量${total[6][1]}`] }],
    monthReport: { liuNian: ly, daYunNum: '', liuYue: lm, productId: mr.productId, productType: mr.productType, subProductType: '', questionId: '', reportType: '7',
      isViewed: reportViewed(u, c, '7', { year: ly, liuYue: lm }) ? 'Y' : 'N' },
    baoGaoList: baoGaoList(u, c, s), allAuthority: allAuthority(u, c) };
}

// ---- reports ----
function reportData(u, c, q, today) {
  const t = need(q, 'reportType')[0], r = reportDef(t), a = chart(c), sc = scopeOf(r), h = a.horoscope(scopeDate(a, q, today, sc));
  const viewed = reportViewed(u, c, t, q), title = `${c.userName || ''}的${r.title}`;
  const contents = r.palaces.map((n, i) => section(a, h, n, sc, i)).slice(0, viewed ? undefined : 1);
  const e = birthEight(c), soul = a.palace('命宫');
  const kp = palaceAnaly(a, h, '命宫', 'natal');
  const zhu = [['nian', e.getYear(), e.getYearShiShenGan(), e.getYearHideGan(), e.getYearNaYin(), e.getYearWuXing()], ['yue', e.getMonth(), e.getMonthShiShenGan(), e.getMonthHideGan(), e.getMonthNaYin(), e.getMonthWuXing()],
    ['ri', e.getDay(), '日主', e.getDayHideGan(), e.getDayNaYin(), e.getDayWuXing()], ['shi', e.getTime(), e.getTimeShiShenGan(), e.getTimeHideGan(), e.getTimeNaYin(), e.getTimeWuXing()]];
  const bz = { jiShu: String((LunarUtil.ZHI.indexOf(e.getDayZhi()) % 9) + 1), jiWei: a.palace('迁移').earthlyBranch, jiSe: e.getDayWuXing(), mingGong: e.getMingGong(), minggong: e.getMingGong(), taiYuan: e.getTaiYuan(),
    riKong: e.getDayXunKong(), daYunBeginYear: String(e.getYun(c.sex === 'F' ? 0 : 1).getStartYear()),
    daYun: JSON.stringify(e.getYun(c.sex === 'F' ? 0 : 1).getDaYun().slice(1, 9).map(d => ({ year: String(d.getStartYear()), ganZhi: d.getGanZhi() }))) };
  zhu.forEach(([k, gz, ss, cg, ny, wx]) => Object.assign(bz, { [k + 'Zhu']: gz, [k + 'ShiShen']: ss, [k + 'CangGan']: JSON.stringify(cg), [k + 'NaYin' + (k === 'nian' ? 'WuWuXing' : 'WuXing')]: ny + ' ' + wx }));
  const usr = { avatar: '', userBirthday: c.birthDay };
  const king = { zhuXing: c.zhuXing, zhuXingArticleUrl: '', horoscope: a.sign, zhengNengLiang: soul.majorStars.map(s => D.stars[s.name]), mingJu: a.fiveElementsClass, mingJuDesp: `命主${a.soul}，身主${a.body}`,
    geJu: kp.mainStar, geJuDesp: kp.energyAnalyse, baZi: [e.getYear(), e.getMonth(), e.getDay(), e.getTime()].join(' '), xiYongShen: e.getDayWuXing(), xiYongShenDesp: `日主${e.getDayGan()}，五行属${LunarUtil.WU_XING_GAN[e.getDayGan()]}`,
    baZiXingGe: (D.stars[soul.majorStars.length ? soul.majorStars[0].name : ''] || '命宫无主星，性情随对宫。'), kePu: [['命宫', D.palaces['命宫'][1] + kp.mainStar]],
    gongWeis: contents.map(x => ({ gongWeiTitle: x.title, energyTitle: '能量', energyText: x.energy + ' ' + x.tag, energy: x.energy, gongWeiText: x.items.map(i => ({ type: 0, text: i.content.join('') })),
      tags: [{ tagText: x.tag, tagBackColor: x.summarize[0].tagBackColor }] })),
    gongWeiTips: contents.map(x => ({ gongWeiEnergy: x.summarize[0].text, energyColor: x.summarize[0].tagBackColor, questions: [{ question: `${x.gongWeiName.replace(/宫$/, "")}宫如何趋吉避凶？` }] })),
    recommendFunctions: Object.entries(D.reports).filter(([k]) => k !== t).slice(0, 3).map(([k, v]) => ({ reportType: k, functionName: v.name, functionDesp: v.desc, functionImage: pages.img('report-' + k) })) };
  const intro = reportIntro(u, c, t, h, sc);
  return Object.assign(intro, king, { isViewed: viewed ? 'Y' : 'N', reportGongWeiAnaly: intro.reportAnalyDO.gongWeiInfo,
    reportContent: Object.assign({ reportType: +t, title, userId: +u.id || 0, user: usr, secondTitle: r.desc, allbaZiInfo: JSON.stringify(bz),
      contents: shown(t, reportSections(a, h, t, r, sc).slice(0, viewed ? undefined : 1)), wnlGongWeis: r.palaces.map((n, i) => { const x = section(a, h, n, sc, i), g = gwBean(a, h, n, sc, c.userName || '');
        return { gongWeiTitle: x.title, energyTitle: gwName(n) + '能量', energyText: x.tag, energy: lv12(x.energy),
          tags: [{ tagText: x.tag, tagForeColor: '#FFFFFF', tagBackColor: x.summarize[0].tagBackColor }],
          gongWeiText: x.items.map(it => ({ type: '0', tagText: it.title, tagForeColor: '#FFFFFF', tagBackColor: '#B22222', text: it.content.join('') })),
          gongWei: g.gongWei, leftHuiGongWei: g.leftHuiGongWei, rightHuiGongWei: g.RightHuiGongWei, zhaoGongWei: g.zhaoGongWei }; }), fateReportDOS: baoGaoList(u, c, today).filter(b => b.reportParamDO.reportType !== t),
      recommend: { img: pages.img('report-12'), text: D.reports['12'].desc, userId: +u.id || 0, param: { reportType: 12, name: D.reports['12'].name, viewed: reportViewed(u, c, '12', {}) ? 'Y' : 'N', code: '12' } } }, king) });
}
function reportIntro(u, c, t, h, sc) {
  const r = reportDef(t), a = chart(c);
  return { reportContentTitleColor: '#B22222', subTitleWordColor: '#666666', reportIcon: '', reportContent: { title: r.title },
    reportDescp: { reportTiltle: r.title, reportTilteBgPic: '', reportDesc: r.desc, fontWeight: 'bold' },
    reportAnalyDO: { titleIntroColor: '#333333', tilte: r.name, subTitle: gwName(r.palaces[0]), titleIntro: r.title, guidanceDesc: `本报告解析${r.palaces.map(gwName).join('、')}`,
      gongWeiInfo: gwBean(a, h, r.palaces[0], sc, c.userName || '') },
    reportComment: { titleBgPic: '', title: '用户评价', buyNum: String(Object.values(S.orders).filter(o => o.paid && o.productType === r.productType).length),
      buyReportUserList: Object.values(S.orders).filter(o => o.paid && o.productType === r.productType).slice(0, 5).map(() => ({ avatar: '' })), commentContentDOS: D.comments } };
}
function record(u, c, q, t) {
  const r = reportDef(t), rec = { xing: c.userXing, mingPanType: '', titleReport: r.title, viewTime: new Date().toISOString().slice(0, 19).replace('T', ' '), daYunIndex: q.daYunIndex || '', month: q.liuYue || '', year: q.year || '',
    reportType: t, dshuContactEntity: c, mingPan: '', feiXingPan: '', siHuaPan: '', qimingjieming: r.productType === 'qimingjieming' ? 'Y' : '' };
  u.records = u.records.filter(x => !(x.reportType === t && x.dshuContactEntity.id === c.id && x.year === rec.year && x.month === rec.month && x.daYunIndex === rec.daYunIndex));
  u.records.unshift(rec);
}
function buyList(u, c, t, s) {
  const r = reportDef(t), a = chart(c), age = s.getYear() - birthSolar(c).getYear() + 1, [ly, lm] = lunarNow(s);
  const item = (i, title, desc, w) => ({ paramIndex: String(i), projectTitle: title, peojectDesc: desc, projectPrice: r.price, isViewed: reportViewed(u, c, t, w) ? 'Y' : 'N' });
  let list;
  if (t === '12') list = decades(a).map((p, i) => item(i + 1, `第${i + 1}步大运 ${p.heavenlyStem}${p.earthlyBranch}`, `${p.decadal.range[0]}-${p.decadal.range[1]}岁`, { daYunIndex: String(i + 1) }));
  else if (t === '7') list = [...Array(12)].map((_, i) => item(i + 1, `${ly}年${i + 1}月`, Lunar.fromYmd(ly, i + 1, 1).getMonthInGanZhi() + '月', { year: String(ly), liuYue: String(i + 1) }));
  else if (t === '5') list = [0, 1].map(i => item(ly + i, `${ly + i}年`, Lunar.fromYmd(ly + i, 1, 1).getYearInGanZhi() + '年', { year: String(ly + i) }));
  else list = [item(1, r.title, r.desc, {})];
  const cur = t === '12' ? decades(a).findIndex(p => age >= p.decadal.range[0] && age <= p.decadal.range[1]) + 1 : t === '7' ? lm : t === '5' ? ly : 1;
  return { reportBuyList: list.map(x => Object.assign(x, { currentIndex: x.paramIndex === String(cur) ? 'Y' : 'N' })) };
}

// ---- charts ----
const SCOPES = ['natal', 'decadal', 'yearly', 'monthly'];
function minpanList(u, c, q, s) {
  const type = +need(q, 'mingpanType')[0], a = chart(c), sc = SCOPES[type] || 'natal', h = a.horoscope(scopeDate(a, q, s, sc)), label = ['先天盘', '大运盘', '流年盘', '流月盘'][type] || '先天盘';
  const prod = D.palaceProducts[type] || D.palaceProducts[0];
  return { mingPanList: Object.keys(D.palaces).map(n => { const x = palaceAnaly(a, h, n, sc);
    return { type: gwCode(n), title: `${gwName(n).replace(/宫$/, '')}宫 ${x.mainStar}`, subTitle: label, description: x.energyAnalyse, panIcon: '',
      isViewd: bought(u, c, { kind: 'palace', productType: prod, subProductType: gwCode(n), liuNian: q.year, liuYue: q.month, daYunNum: q.daYunIndex }) ? 'Y' : 'N' }; }) };
}
function minpanAnaly(u, c, q, s) {
  const [type, gw] = need(q, 'mingpanType', 'gongWeiType'), n = gwFromCode(gw);
  if (!n) throw new Fail('未知宫位 ' + gw);
  if (!bought(u, c, { kind: 'palace', productType: D.palaceProducts[+type] || D.palaceProducts[0], subProductType: gwCode(n), liuNian: q.year, liuYue: q.month, daYunNum: q.daYunIndex })) throw new Fail('尚未购买该宫位解析', 3);
  const a = chart(c), sc = SCOPES[+type] || 'natal', x = palaceAnaly(a, a.horoscope(scopeDate(a, q, s, sc)), n, sc);
  return { gongWeiIntroduce: x.gongWeiIntroduce, mainStar: x.mainStar, GStar: x.GStar, FStar: x.FStar, SiHuaStar: x.SiHuaStar, energyAnalyse: x.energyAnalyse, analyseDetail: x.analyseDetail };
}
function gongSiHua(u, c, fei) {
  const a = chart(c), kind = fei ? 'feixingpan' : 'sihuapan', view = bought(u, c, { kind: 'report', productType: kind }) ? 'Y' : 'N';
  return { isDiamond: allAuthority(u, c) === 'Y', gongSiHua: a.palaces.map((p, i) => {
    const content = fei ? a.palace(p.name).mutagedPlaces().map((t, j) => `化${MUT[j]}入${t ? gwName(t.name) : '-'}`).join('，')
      : p.majorStars.concat(p.minorStars).filter(s => s.mutagen).map(s => `${s.name}化${s.mutagen}`).join('，') || '本宫无生年四化';
    return { content: `${gwName(p.name)}(${p.heavenlyStem}${p.earthlyBranch})：${content}`, describe: D.palaces[p.name][1], isView: view, gongWei: gwName(p.name), id: String(i), imgUrl: '',
      methodName: '', mingpanType: kind, type: gwCode(p.name), types: view === 'Y' }; }) };
}
// the date of day d of lunar month m of lunar year y: 流年批命's rows are the year's twelve lunar months
const lunarDate = (y, m, d) => { const s = Lunar.fromYmd(y, m, d).getSolar(); return new Date(s.getYear(), s.getMonth() - 1, s.getDay()); };
// a lunar month as the app sends it, a number or a name (七月, 闰六月); a leap month is negative, as lunar-javascript reads it
const monthOf = t => { const n = String(t || '').replace(/月$/, ''), b = n.replace(/^[闰閏]/, ''), m = +b || Math.max(0, LunarUtil.MONTH.indexOf(b)); return m > 0 && n !== b ? -m : m; };
// the lunar year and month of solar day s, a leap month by its number: the 流年 and 流月 a request names by default
const lunarNow = s => { const l = s.getLunar(); return [l.getYear(), Math.abs(l.getMonth())]; };
// a month row's ten columns, in MonthSummaryAdapter's icon order (事业 财运 感情 出行 健康 父母 子女 心情 朋友 田宅); the app sends a column's number as gongWei
const MONTH_COLUMNS = ['官禄', '财帛', '夫妻', '迁移', '疾厄', '父母', '子女', '福德', '仆役', '田宅'];
function piLiuNian(u, c, q) {
  const y = +need(q, 'liuNian')[0], a = chart(c);
  if (!bought(u, c, { kind: 'report', productType: 'piliunian', liuNian: String(y) })) throw new Fail('尚未购买该年流年批命', 3);
  const hy = a.horoscope(new Date(y, 5, 15)), main = palaceAnaly(a, hy, '命宫', 'yearly');
  return { isViewed: bought(u, c, { kind: 'report', productType: 'piliunian', liuNian: String(y) }) ? 'Y' : 'N',
    mainSummary: `${y}年 ${Lunar.fromYmd(y, 1, 1).getYearInGanZhi()}，流年命宫在${hy.yearly.earthlyBranch}，${main.energyAnalyse}`,
    monthSummary: [...Array(12)].map((_, m) => { const h = a.horoscope(lunarDate(y, m + 1, 15)), es = MONTH_COLUMNS.map(n => energy(a, h, n, 'monthly').e);
      return { monthInfo: `${m + 1}月 ${h.monthly.heavenlyStem}${h.monthly.earthlyBranch}月，平均能量${Math.round(es.reduce((x, z) => x + z, 0) / es.length)}`, monthStatus: es.map(e => String(lv5(e))) }; }) };
}
function monthInfo(u, c, q) {
  const [y, m, gw] = need(q, 'lunarYear', 'month', 'gongWei'), n = MONTH_COLUMNS[+gw - 1] || gwFromCode(gw);
  if (!n) throw new Fail('未知宫位 ' + gw);
  if (!bought(u, c, { kind: 'report', productType: 'piliunian', liuNian: String(y) })) throw new Fail('尚未购买该年流年批命', 3);
  const a = chart(c), mm = monthOf(m) || 1, h = a.horoscope(lunarDate(+y, mm, 15)), x = palaceAnaly(a, h, n, 'monthly');
  const days = [...Array(LunarMonth.fromYm(+y, mm).getDayCount())].map((_, d) => [d + 1, energy(a, a.horoscope(lunarDate(+y, mm, d + 1)), n, 'daily').e]);
  const good = days.filter(d => d[1] >= D.levels[0][0]).map(d => LunarUtil.DAY[d[0]]);
  return { hasDaysDeatil: good.length > 0, gongWeiInfo: `${y}年${mm}月 ${gwName(n)}：${x.energyAnalyse}${q.monthStatus ? '（' + q.monthStatus + '）' : ''}`, dayDeatilInfo: good.length ? `吉日：${good.join('、')}` : '本月无特别吉日' };
}

// ---- web pages ----
const esc = v => String(v).replace(/[&<>"]/g, ch => ({ '&': '&amp;', '<': '&lt;', '>': '&gt;', '"': '&quot;' })[ch]);
function page(p, q) {
  const title = D.pages[p] || p.split('/').slice(-2).join('/');
  let body = '';
  if (p.endsWith('analysisN.html') && q.selectDate) { const l = parseDate(q.selectDate).getLunar(); body = `<p>${esc(q.selectDate)} ${q.intoType === 'ji' ? '忌' : '宜'}：${(q.intoType === 'ji' ? l.getDayJi() : l.getDayYi()).join(' ')}</p>`; }
  const g = D.shop.products.find(x => x.alias === q.galvalixProductAlias);
  if (g) body = `<p>${esc(g.name)} ¥${g.price / 100}</p>`;
  return `<!DOCTYPE html><html><head><meta charset="utf-8"><title>${esc(title)}</title></head><body><h1>${esc(title)}</h1><p>Stand-in page of the app's server: ${esc(p)}</p>${body}<ul>${Object.entries(q).map(([k, v]) => `<li>${esc(k)}=${esc(v)}</li>`).join('')}</ul></body></html>`;
}

// ---- routes ----
const R = {
  'user/acquiredUserId.mvc': q => { const [idfa] = need(q, 'idfa'); const u = S.devices[idfa] ? user({ userId: S.devices[idfa] }) : newUser(); S.devices[idfa] = u.id; return { userId: u.id }; },
  'calendar/verifyCode.mvc': q => { const [ph, zone] = need(q, 'phoneNumber', 'zoneNumber'); const code = String(crypto.randomInt(100000, 1000000)); S.phones[zone + '-' + ph] = Object.assign(S.phones[zone + '-' + ph] || {}, { code });
    fs.appendFileSync(SMS, zone + '-' + ph + ' ' + code + '\n'); return {}; }, // the code goes by text message only
  'calendar/login.mvc': q => { const [ph, zone, code] = need(q, 'accountNumber', 'zoneNumber', 'verifyCode'), rec = S.phones[zone + '-' + ph];
    if (!rec || rec.code !== code) throw new Fail('验证码错误', 4);
    delete rec.code; rec.userId = rec.userId || (q.idfa && S.devices[q.idfa]) || (q.userId && q.userId !== '1' ? user(q).id : newUser().id); return { userId: rec.userId }; },
  'calendar/getContacts.mvc': q => contactsOf(user(q)),
  'calendar/transferContact.mvc': q => { const u = user(q); let list; try { list = JSON.parse(need(q, 'contactJsonStr')[0]).contacts; } catch (e) { throw new Fail('contactJsonStr 不是合法的 JSON'); }
    if (!Array.isArray(list) || !list.length) throw new Fail('没有联系人');
    list.map(c => { const old = c.id && S.contacts[c.id]; if (old && old.belongUserId !== u.id) throw new Fail('未知联系人 ' + c.id, 2);
      return fillContact(u, Object.assign({}, old, c, { id: (old && old.id) || String(++S.seq) })); }).forEach(n => S.contacts[n.id] = n);
    return { belongUserId: u.id, contacts: contactsOf(u) }; },
  'calendar/delContact.mvc': q => { const u = user(q), c = contact(q); if (c.belongUserId !== u.id) throw new Fail('未知联系人 ' + c.id, 2); delete S.contacts[c.id]; if (u.current === c.id) u.current = ''; return {}; },
  'calendar/selectContact.mvc': q => { const u = user(q), c = contact(q); u.current = c.id; return c; },
  'youzanauth/openLogin': q => { const u = user(q), t = crypto.createHash('sha1').update('wnl_' + u.id + ':' + Date.now()).digest('hex'); u.youzan = t; return { access_token: t, cookie_key: 'open_cookie_wnl', cookie_value: 'YZ' + t.slice(0, 24) }; },
  'youzanauth/openLogout': q => { const u = user(q); delete u.youzan; return {}; },
  'calendar/getFunctionShowStatus.mvc': q => { need(q, 'model'); return { show: q.version !== D.funcHide.version, funcHide: D.funcHide }; },
  'laohuangli/basicData.mvc': (q, s) => basicData(user(q), contact(q, true), parseDate(need(q, 'solarDate')[0])),
  'laohuangli/baoGaoList.mvc': (q, s) => { const u = user(q), c = contact(q, true); return { baoGaoList: baoGaoList(u, c, s), allAuthority: allAuthority(u, c) }; },
  'laohuangli/jiuGongFeiXing.mvc': q => jiuGong(parseDate(need(q, 'solarDate')[0])),
  'calendar/home/doushuYiJi.mvc': q => doushuYiJi(null, contact(q, true), parseDate(need(q, 'day')[0]), q),
  'calendar/home/festival.mvc': (q, s) => festivals(s.getYear()),
  'calendar/home/dailyFate.mvc': (q, s) => dailyFate(user(q), contact(q, true), s),
  'doushu/jieQiInfo': q => { const [y, m] = need(q, 'year', 'month'); return { jieQis: jieQisOfMonth(+y, +m).map(j => j.name + ' ' + j.desc) }; },
  'calendar/user/getUserSiZhu.mvc': q => { const c = contact(q), e = birthEight(c); return { nianZhu: e.getYear(), yueZhu: e.getMonth(), riZhu: e.getDay(), shiZhu: ZHI.includes((c.birthShicheng || '')[0]) ? e.getTime() : '' }; },
  'comm/setting/festivalRemindStatus.mvc': q => { const u = user(q); contact(q, true); return u.remind; },
  'comm/setting/festivalRemindSetting.mvc': q => { const u = user(q), ks = Object.keys(u.remind), v = need(q, ...ks); if (v.some(x => x !== 'Y' && x !== 'N')) throw new Fail('开关只能是 Y 或 N'); ks.forEach((k, i) => u.remind[k] = v[i]); return u.remind; },
  'comm/setting/mingPanSetting.mvc': q => { const u = user(q); need(q, 'runYueHandleFlag'); ['runYueHandleFlag', 'wuGanConfig', 'genGanConfig', 'renGanConfig', 'tianmaConfig'].forEach(k => { if (q[k] != null) u.mingPan[k] = q[k]; });
    contactsOf(u).forEach(c => fillContact(u, c)); return u.mingPan; },
  'setting/getDoushuRunYueHandleConfig': q => { const u = user(q); return Object.assign({ runYueFlag: u.mingPan.runYueHandleFlag }, u.mingPan); },
  'calendar/reportContent.mvc': (q, s) => { const u = user(q), c = contact(q), d = reportData(u, c, q, s); if (d.isViewed === 'Y') record(u, c, q, q.reportType); return d; },
  'calendar/reportGongWeiAnaly.mvc': (q, s) => { const u = user(q), c = contact(q), t = need(q, 'reportType')[0], a = chart(c), r = reportDef(t); return reportIntro(u, c, t, a.horoscope(scopeDate(a, q, s, scopeOf(r))), scopeOf(r)); },
  'calendar/reportBuyList.mvc': (q, s) => buyList(user(q), contact(q), need(q, 'reportType')[0], s),
  'calendar/daYunDetailInfo.mvc': (q, s) => detail(q, s, 'decadal', 'daYunIndex'),
  'calendar/liuNianDetailInfo.mvc': (q, s) => detail(q, s, 'yearly', 'liuNian'),
  'user/reportRecord.mvc': q => ({ userReportViewRecordList: user(q).records }),
  'calendar/minpanList.mvc': (q, s) => minpanList(user(q), contact(q), q, s),
  'calendar/minpanAnaly.mvc': (q, s) => minpanAnaly(user(q), contact(q), q, s),
  'calendar/feiXingAnalyList.mvc': q => gongSiHua(user(q), contact(q), true),
  'calendar/siHuaAnalyList.mvc': q => gongSiHua(user(q), contact(q), false),
  'doushu/getDouShuPiLiuNianInfo': q => piLiuNian(user(q), contact(q), q),
  'doushu/getDouShuMonthInfo': q => monthInfo(user(q), contact(q), q),
  'contact/youYuanRenMatch': q => { const u = user(q), c = contact(q), a = chart(c), x = palaceAnaly(a, null, '夫妻', 'natal');
    return { tianBi: q.tianBi || '0', shareInfo: `${c.userName || ''}的夫妻宫在${x.p.earthlyBranch}，主星${x.mainStar}。${D.palaces['夫妻'][1]}` }; },
  'qifugong/foJingRecord.action': q => { const u = user(q); (u.foJing = u.foJing || []).push({ type: q.type || '', foJing: q.foJing || '', time: Date.now() }); return { count: u.foJing.length }; },
  'tmall/product/showCatagoryForDouShu': q => { user(q); contact(q, true); return D.shop.categories; },
  'tmall/product/doushuMakeLuck': q => { const u = user(q), c = contact(q), a = chart(c), n = +(q.continuousFlushTimes || 0);
    const cat = D.shop.categories.find(x => x.name === q.show_module), ranked = Object.keys(D.palaces).filter(p => cat ? p === cat.palace : D.shop.products.some(x => x.palace === p)).map(p => [p, energy(a, null, p, 'natal').e]).sort((x, y) => x[1] - y[1]);
    const [p, e] = ranked[n % ranked.length], lv = level(e);
    return [{ makeLuckType: gwCode(p), makeLuckTypeDesc: `${gwName(p)}能量${e}，${lv[2]}`, makeLuckTypeFontColor: lv[3], makeLuckTypeCode: Object.keys(D.palaces).indexOf(p),
      tMallProductAdviceVOs: D.shop.products.filter(x => x.palace === p).map(x => ({ gongweiStatus: lv[1], gongweiStatusDesc: lv[2], isCollected: u.favors.some(f => f.alias === x.alias) ? 1 : 0,
        jiachiAdvice: `宜补${gwName(p)}`, jiachiNum: x.soldNum, price: String(x.price / 100), productName: x.name, productTags: x.tags, recommendationPics: [pages.img('product-' + x.alias)], recommendationTips: D.palaces[p][1],
        galvalix_product_alias: x.alias, youzan_product_alias: x.youzan })) }]; },
  'tmall/product/favorList': q => { const u = user(q), n = Math.max(1, +(q.pageNum || 1)), size = Math.max(1, +(q.pageSize || 50));
    return { favors: u.favors.slice((n - 1) * size, n * size).map((f, i) => { const x = D.shop.products.find(p => p.alias === f.alias) || {};
      return { coverPic: pages.img('product-' + f.alias), favorId: i + 1, favorTime: f.time, price: String(x.price), strPrice: String(x.price / 100), soldNum: x.soldNum, galvalixProductAlias: x.alias, youzanProductAlias: x.youzan, youzanProductName: x.name, tags: x.tags }; }) }; },
  'doushu/chargeRequest': q => { const o = newOrder(q, user(q)); o.chargeId = 'ch_' + o.orderNo;
    return { orderNo: o.orderNo, charge: JSON.stringify({ id: o.chargeId, object: 'charge', order_no: o.orderNo, amount: o.amount, channel: o.payChannel, currency: 'cny', subject: o.productType, body: o.productId, paid: false, livemode: false, created: Math.floor(o.created / 1000) }) }; },
  'doushu/googleIapLicenseNumber': q => { const o = newOrder(q, user(q)); o.licenseNumber = o.orderNo; return { orderNo: o.orderNo, licenseNumber: o.licenseNumber }; },
  'doushu/googleIapVerify': q => { const u = user(q), [l0] = need(q, 'licence', 'productId'), lic = /^\s*\{/.test(l0) ? JSON.parse(l0).developerPayload : l0, o = Object.values(S.orders).find(x => x.licenseNumber === lic && x.userId === u.id);
    if (!o) throw new Fail('订单不存在', 5); if (!o.paid) throw new Fail('订单未支付', 3); o.verified = true; o.googleOrderNo = q.orderNo || ''; return { orderNo: o.orderNo, productId: o.productId }; },
  // payment stand-in only: the billing/Ping++ stand-in reports a charge paid (order number, charge id or licence number)
  'stub/pay': q => { const [id] = need(q, 'orderNo'), o = Object.values(S.orders).find(x => x.orderNo === id || x.chargeId === id || x.licenseNumber === id);
    if (!o) throw new Fail('订单不存在', 5); o.paid = true; o.paidAt = Date.now(); return o; }
};
Object.assign(R, pages.values);
function detail(q, s, scope, key) {
  const u = user(q), c = contact(q), [gw, t] = need(q, 'gongWei', 'reportType', key), n = gwFromCode(gw);
  if (!n) throw new Fail('未知宫位 ' + gw);
  if (!reportViewed(u, c, t, q)) throw new Fail('尚未购买该报告', 3);
  const a = chart(c), h = a.horoscope(scopeDate(a, q, s, scope));
  return { title: `${scope === 'decadal' ? '第' + q.daYunIndex + '步大运' : q.liuNian + '年'} ${gwName(n)}`, reportType: +t, contents: shown(t, [section(a, h, n, scope, 0)]) };
}

function answer(res, status, type, body) { res.writeHead(status, { 'Content-Type': type + '; charset=utf-8' }); res.end(body); }
http.createServer((req, res) => {
  let raw = '';
  req.on('data', d => raw += d).on('end', () => {
    const url = new URL('http://x' + req.url.replace(/^\/+/, '/')), p = url.pathname.replace(/\/{2,}/g, '/').replace(/^\//, '');
    const q = Object.assign(Object.fromEntries(url.searchParams), Object.fromEntries(new URLSearchParams(/json/.test(req.headers['content-type'] || '') ? '' : raw)));
    if (/json/.test(req.headers['content-type'] || '') && raw) Object.assign(q, JSON.parse(raw));
    if (pages.serve(p, res)) return;
    if (p.endsWith('.html') || D.pages[p]) { try { return answer(res, 200, 'text/html', page(p, q)); } catch (e) { return answer(res, 400, 'text/html', esc(e.message)); } }
    const h = R[p];
    if (!h) return answer(res, 404, 'application/json', JSON.stringify({ code: 404, message: 'no such path: ' + p, data: null }));
    let out;
    try { const now = new Date(); out = { code: 0, message: 'success', data: h(q, Solar.fromYmd(now.getFullYear(), now.getMonth() + 1, now.getDate())) }; save(); }
    catch (e) { out = { code: e instanceof Fail ? e.code : 500, message: e instanceof Fail ? e.message : String(e.message || e), data: null }; if (!(e instanceof Fail)) console.error(p, e); }
    answer(res, 200, 'application/json', JSON.stringify(out).replace(/[\u007f-\uffff]/g, ch => '\\u' + ch.charCodeAt(0).toString(16).padStart(4, '0')));
  });
}).listen(+process.env.PORT || 8787, '127.0.0.1', () => console.log('stand-in server on 127.0.0.1:' + (+process.env.PORT || 8787)));
