var E = (function () {
  var ZHI = '子丑寅卯辰巳午未申酉戌亥', GAN = '甲乙丙丁戊己庚辛壬癸', HUA = ['禄', '权', '科', '忌'];
  var HUA_COLOR = {'禄': '#2E8B57', '权': '#8E44AD', '科': '#1F6FB2', '忌': '#C0392B'};
  var ORDER = ['命宫', '兄弟', '夫妻', '子女', '财帛', '疾厄', '迁移', '仆役', '官禄', '田宅', '福德', '父母'];
  var MONTHS = '正二三四五六七八九十冬腊', WUXING = '木火土金水';
  var cfg = {wugansihua: 0, genggansihua: 0, rengansihua: 0, runyue: 0, miaowang: 0};
  var WU = [['贪狼', '太阴', '右弼', '天机'], ['贪狼', '太阴', '太阳', '天机']];
  var GENG = [['太阳', '武曲', '太阴', '天同'], ['太阳', '武曲', '天同', '太阴'], ['太阳', '武曲', '天府', '天同'],
    ['太阳', '武曲', '天同', '天相'], ['太阳', '武曲', '天府', '太阴']];
  var REN = [['天梁', '紫微', '左辅', '武曲'], ['天梁', '紫微', '天府', '武曲'], ['天梁', '紫微', '天同', '武曲']];
  var users = {}, seq = 0, tw = null;
  var EXTRA_TW = '运運时時阳陽阴陰岁歲龙龍马馬门門贵貴杀殺禄祿权權宫宮长長带帶临臨养養驿驛华華库庫财財伤傷枭梟钗釵钏釧纳納闰閏腊臘节節气氣头頭东東红紅绿綠蓝藍黄黃后後凤鳳鸡雞猪豬剑劍灯燈炉爐杨楊盖蓋涧澗强強为為于於鸾鸞书書盘盤异異类類无無来來锋鋒雳靂蜡蠟绝絕罗羅贪貪机機庙廟厨廚钺鉞铃鈴辅輔军軍贞貞迁遷仆僕寿壽丧喪吊弔虚虛将將飞飛双雙狮獅处處蝎蠍鱼魚';

  function toTw(s) {
    if (!tw) {
      tw = {};
      var t = iztro.astro.bySolar('2000-1-1', 2, '男', true, 'zh-TW');
      var b = JSON.stringify(t.palaces) + t.fiveElementsClass + t.soul + t.body + JSON.stringify(t.horoscope('2020-1-1', 2));
      var cn = iztro.astro.bySolar('2000-1-1', 2, '男', true, 'zh-CN');
      var a = JSON.stringify(cn.palaces) + cn.fiveElementsClass + cn.soul + cn.body + JSON.stringify(cn.horoscope('2020-1-1', 2));
      if (a.length === b.length) for (var i = 0; i < a.length; i++) if (a[i] !== b[i]) tw[a[i]] = b[i];
      for (var j = 0; j < EXTRA_TW.length; j += 2) tw[EXTRA_TW[j]] = EXTRA_TW[j + 1];
    }
    return s.replace(/[\u4e00-\u9fff]/g, function (c) { return tw[c] || c; });
  }

  function out(u, v, asString) {
    var s = JSON.stringify(v);
    if (u && u.lang === '1') s = toTw(s);
    return asString ? s : JSON.parse(s);
  }

  function setConfig(text) {
    String(text).replace(/'?(\w+)'?\s*:\s*'?(\d*)/g, function (m, k, v) { cfg[k] = +v || 0; });
    iztro.astro.config({mutagens: {'戊': WU[cfg.wugansihua] || WU[0], '庚': GENG[cfg.genggansihua] || GENG[0], '壬': REN[cfg.rengansihua] || REN[0]}});
    return true;
  }

  function monthOf(t) {
    t = String(t).replace('月', '').replace('閏', '闰');
    var leap = t.charAt(0) === '闰', s = leap ? t.substring(1) : t;
    var m = /^\d+$/.test(s) ? +s : ({'十一': 11, '十二': 12, '一': 1, '臘': 12, '冬': 11}[s] || MONTHS.indexOf(s) + 1);
    return leap ? -m : m;
  }

  function dayOf(t) {
    t = String(t).replace('日', '');
    return /^\d+$/.test(t) ? +t : LunarUtil.DAY.indexOf(t);
  }

  function branchOf(t) {
    var b = ZHI.indexOf(String(t).charAt(0));
    return b < 0 ? (+t + 1) % 24 >> 1 : b;
  }

  function save(text) {
    var p = String(text).split(','), b = branchOf(p[6]), late = p[6].indexOf('晚') >= 0, lunar, solar;
    if (p[7] === 'true') {
      lunar = Lunar.fromYmdHms(+p[3], monthOf(p[4]), dayOf(p[5]), late ? 23 : b * 2, 0, 0);
      solar = lunar.getSolar();
    } else {
      solar = Solar.fromYmdHms(+p[3], +p[4], +p[5], late ? 23 : b * 2, 0, 0);
      lunar = solar.getLunar();
    }
    var u = {lang: p[0], sex: p[2] === '女' ? '女' : '男', solar: solar, lunar: lunar, b: b, ti: late ? 12 : b};
    var lm = lunar.getMonth(), ly = lunar.getYear(), ld = lunar.getDay(), leap = lm < 0;
    if (leap && cfg.runyue === 0) {
      lm = -lm + 1;
      if (lm > 12) { lm = 1; ly++; }
      u.a = iztro.astro.byLunar(ly + '-' + lm + '-' + ld, u.ti, u.sex, false, true, 'zh-CN');
    } else {
      u.a = iztro.astro.byLunar(ly + '-' + Math.abs(lm) + '-' + ld, u.ti, u.sex, leap, true, 'zh-CN');
    }
    if (cfg.tianmacfg === 1) u.a.palaces.forEach(function (p) {
      p.minorStars.forEach(function (x, i) { if (x.type === 'tianma') palace(u, [2, 11, 8, 5][(iztro.util.fixLunarMonthIndex(u.a.solarDate, u.ti, true) + 2) % 4]).minorStars.push(p.minorStars.splice(i, 1)[0]); });
    });
    u.ec = lunar.getEightChar();
    u.pillars = [u.ec.getYear(), u.ec.getMonth(), u.ec.getDay(), u.ec.getTime()];
    u.year = Lunar.fromDate(new Date()).getYear();
    var tok = 'u' + (++seq);
    users[tok] = u;
    return tok;
  }

  function args(text) {
    var p = String(text).split(','), u = users[p[0]];
    if (!u) throw new Error('unknown user ' + p[0]);
    return {u: u, p: p};
  }

  function palace(u, s) {
    return u.a.palaces[(s + 10) % 12];
  }

  function branchIdx(p) {
    return ZHI.indexOf(p.earthlyBranch);
  }

  function nameAt(mingBranch, b) {
    return ORDER[(mingBranch - b + 12) % 12];
  }

  function dayuns(u) {
    return u.a.palaces.slice().sort(function (x, y) { return x.decadal.range[0] - y.decadal.range[0]; });
  }

  function birthYear(u) {
    return u.lunar.getYear();
  }

  function yearDate(y, m, d) {
    return Lunar.fromYmd(y, m || 6, d || 1).getSolar().toYmd();
  }

  function currentDaYun(u, year) {
    var age = year - birthYear(u) + 1, list = dayuns(u);
    for (var i = 0; i < list.length; i++) if (age <= list[i].decadal.range[1]) return i + 1;
    return list.length;
  }

  function dayunHoroscope(u, k) {
    var p = dayuns(u)[Math.max(1, Math.min(12, k)) - 1];
    return horoscope(u, yearDate(birthYear(u) + p.decadal.range[0] - 1), u.ti);
  }

  function horoscope(u, date, ti) {
    var key = date + '/' + ti;
    u.hs = u.hs || {};
    return u.hs[key] || (u.hs[key] = u.a.horoscope(date, ti));
  }

  function mutagensOf(stem) {
    return iztro.util.getMutagensByHeavenlyStem(stem);
  }

  function huaOf(stem, star) {
    var i = mutagensOf(stem).indexOf(star);
    return i < 0 ? 'false' : HUA[i];
  }

  function daYunPeriods(u, year) {
    var list = dayuns(u), cur = currentDaYun(u, year);
    return {currentDaYun: cur, currentDaYunIndex: cur - 1, daYunAgePeriod: list.map(function (p) {
      return {agePeriod_begin: '' + p.decadal.range[0], agePeriod_end: '' + p.decadal.range[1], tianGan: p.heavenlyStem, diZhi: p.earthlyBranch};
    })};
  }

  function ageIndex(u, k) {
    var p = dayuns(u)[Math.max(1, Math.min(12, k)) - 1], res = [];
    for (var age = p.decadal.range[0]; age <= p.decadal.range[1]; age++) {
      var y = birthYear(u) + age - 1;
      res.push({setAgeIndex: ZHI.indexOf(Lunar.fromYmd(y, 1, 1).getYearZhi()) + 1, setLiuNian: y, setXuSui: age});
    }
    return res;
  }

  function scope(u, level, y, m, d, shi, fen) {
    var h = null;
    if (level === 1) h = dayunHoroscope(u, y);
    else if (level > 1) h = horoscope(u, yearDate(y, level > 2 ? monthOf(m) : 6, level > 3 ? dayOf(d) : 1), level > 4 ? branchOf(shi) : u.ti);
    u.cur = {h: h, level: level, fen: +fen || 0, y: level > 1 ? y : null};
    return u.cur;
  }

  var SCOPES = ['decadal', 'yearly', 'monthly', 'daily', 'hourly'];

  function scopeName(sc, s, level) {
    var key = SCOPES[level - 1];
    if (level === 6) return nameAt((branchIdx(sc.h.astrolabe.palaces[sc.h.hourly.index]) + sc.fen) % 12, s);
    return sc.h[key].palaceNames[(s + 10) % 12];
  }

  function starJson(u, star, main, sc) {
    var o = {index: 0, name: star.name, descriptor: cfg.miaowang === 1 || !star.brightness ? 'false' : star.brightness,
      color: main ? '#B03A2E' : (star.type === 'adjective' ? '#666666' : '#1F5FA8'), bgcolor: '#FFFFFF',
      siHua: star.mutagen ? star.mutagen : 'false', mingGongSiHua: huaOf(palace(u, ZHI.indexOf(u.a.earthlyBranchOfSoulPalace)).heavenlyStem, star.name),
      mainStar: main ? 'true' : 'false'};
    o.siHuaColor = o.siHua === 'false' ? '#FFFFFF' : HUA_COLOR[o.siHua];
    o.siHuaBgColor = o.siHuaColor;
    var keys = ['daYunSiHua', 'liuNianSiHua', 'liuYueSiHua', 'liuRiSiHua', 'liuShiSiHua'];
    for (var i = 0; i < keys.length; i++) {
      var lv = sc && sc.h && sc.level >= i + 1 ? sc.h[SCOPES[i]] : null;
      o[keys[i]] = lv ? huaOf(lv.heavenlyStem, star.name) : 'false';
    }
    return o;
  }

  function palaceStars(u, s, sc) {
    var p = palace(u, s), res = [];
    p.majorStars.forEach(function (x) { res.push(starJson(u, x, true, sc)); });
    p.minorStars.concat(p.adjectiveStars).forEach(function (x) { res.push(starJson(u, x, false, sc)); });
    res.forEach(function (x, i) { x.index = i; });
    return res;
  }

  function section(u, s, sc) {
    var p = palace(u, s), y = sc && sc.y ? +sc.y : u.year, h = sc && sc.h ? sc.h : horoscope(u, yearDate(y), u.ti);
    var age = h.age, by = birthYear(u), o = {
      index: s + 1, tianGan: p.heavenlyStem, diZhi: p.earthlyBranch, gongWei: p.name.length < 2 ? p.name + '宫' : p.name,
      daXianBeginYear: '' + (by + p.decadal.range[0] - 1), daXianEndYear: '' + (by + p.decadal.range[1] - 1),
      changSheng: p.changsheng12, taiSuiShaLu: p.boshi12, liuNianSuiQian: h.yearly.yearlyDecStar.suiqian12[(s + 10) % 12],
      liuNianJiangQian: h.yearly.yearlyDecStar.jiangqian12[(s + 10) % 12], mingZhu: u.a.soul, shenZhu: u.a.body,
      mingJu: u.a.fiveElementsClass, daYunGongWei: h.decadal.palaceNames[(s + 10) % 12], liuNianGongWei: h.yearly.palaceNames[(s + 10) % 12],
      xuSui: '' + (y - by + 1), liuNian: '' + y, liuNianGanZhi: Lunar.fromYmd(y, 1, 1).getYearInGanZhi(),
      liuNianDouJun: ZHI[(ZHI.indexOf(h.yearly.earthlyBranch) - Math.abs(u.lunar.getMonth()) + 1 + u.b + 24) % 12] + '宫',
      xiaoXianIndex: branchIdx(h.astrolabe.palaces[age.index]), agePeriod_begin: '' + p.decadal.range[0], agePeriod_end: '' + p.decadal.range[1]};
    if (p.isBodyPalace) o.gongWei += '身宫';
    var douJun = ZHI.indexOf(o.liuNianDouJun.charAt(0));
    o.month = MONTHS.charAt((s - douJun + 12) % 12) + '月';
    if (sc && sc.level >= 3) {
      o.liuYueGongWei = scopeName(sc, s, 3);
      o.liuYueGanZhi = sc.h.monthly.heavenlyStem + sc.h.monthly.earthlyBranch;
    }
    if (sc && sc.level >= 4) {
      o.liuRiGongWei = scopeName(sc, s, 4);
      o.liuRiGanZhi = sc.h.daily.heavenlyStem + sc.h.daily.earthlyBranch;
      o.dateInfo = sc.h.solarDate;
    }
    if (sc && sc.level >= 5) {
      o.liuShiGongWei = scopeName(sc, s, 5);
      o.liuShiGanZhi = sc.h.hourly.heavenlyStem + sc.h.hourly.earthlyBranch;
    }
    if (sc && sc.level >= 6) o.liuMinGongWei = scopeName(sc, s, 6);
    return o;
  }

  function xingYao(u, kind) {
    var sc = u.cur, res = [];
    for (var s = 0; s < 12; s++) {
      var list = [];
      if (sc && sc.h) {
        var lv = kind === 1 ? sc.h.decadal : sc.h[SCOPES[Math.min(sc.level, 5) - 1]];
        (lv.stars && lv.stars[(s + 10) % 12] || []).forEach(function (x) { list.push({name: x.name, shortName: x.name.substring(0, 2)}); });
      }
      res.push({starArray: list});
    }
    return res;
  }

  function laiYin(u) {
    var stem = u.lunar.getYearGan();
    for (var i = 0; i < 10; i++) if (u.a.palaces[i].heavenlyStem === stem) return u.a.palaces[i].earthlyBranch;
    return '';
  }

  function huaInto(stem, p) {
    var res = [];
    p.majorStars.concat(p.minorStars).forEach(function (x) {
      var h = huaOf(stem, x.name);
      if (h !== 'false') res.push(h);
    });
    return res;
  }

  function dayunSection(u, k, s, feiXing) {
    var p = palace(u, s), h = dayunHoroscope(u, k), dui = palace(u, (s + 6) % 12), ly = laiYin(u) === p.earthlyBranch;
    var ts = ZHI.indexOf(Lunar.fromYmd(u.year, 1, 1).getYearZhi()) === s, o = section(u, s, null);
    o.siHuaYunGong = h.decadal.palaceNames[(s + 10) % 12];
    o.siHuaGongWei = o.gongWei.substring(0, 2);
    o.laiYin = ly ? '来因' : 'false';
    o.laiYincolor = ly ? '#C0392B' : 'false';
    o.laiYinBgColor = ly ? '#FFFFFF' : 'false';
    o.taisui = ts ? '太岁' : 'false';
    o.taisuiColor = ts ? '#C0392B' : 'false';
    o.taiSuiBgColor = ts ? '#FFFFFF' : 'false';
    if (feiXing) {
      o.currentDaYunIndex = k - 1;
      o.isSiHuaPanOfDui = huaInto(dui.heavenlyStem, p);
      o.isSiHuaPanOfSelf = huaInto(p.heavenlyStem, p);
    }
    return o;
  }

  function siHuaStars(u, s) {
    var p = palace(u, s), dui = palace(u, (s + 6) % 12);
    var stars = p.majorStars.concat(p.minorStars.filter(function (x) { return /左辅|右弼|文昌|文曲/.test(x.name); }));
    return {siHuaOfDui: huaInto(p.heavenlyStem, dui).join(''), starArry: stars.map(function (x, i) {
      var self = huaOf(p.heavenlyStem, x.name), fromDui = huaOf(dui.heavenlyStem, x.name), o = {
        index: i, name: x.name, color: x.type === 'major' ? '#B03A2E' : '#1F5FA8', bgcolor: '#FFFFFF',
        descriptor: cfg.miaowang === 1 || !x.brightness ? 'false' : x.brightness, siHua: x.mutagen || 'false',
        ifSiHuaOfDui: fromDui, ifSiHuaPanOfSelf: self !== 'false' ? 'true' : 'false', siHuaPanOfSelf: self, siHuaPanOfDui: fromDui};
      o.siHuaColor = x.mutagen ? HUA_COLOR[x.mutagen] : '#FFFFFF';
      return o;
    })};
  }

  function flyingHua(u, s, starArray) {
    var stem = palace(u, s).heavenlyStem;
    return mutagensOf(stem).map(function (name, i) {
      var at = -1;
      for (var b = 0; b < 12; b++) {
        var list = starArray ? (starArray[b] || []).map(function (x) { return x.name; })
          : palace(u, b).majorStars.concat(palace(u, b).minorStars).map(function (x) { return x.name; });
        if (list.indexOf(name) >= 0) at = b;
      }
      return {name: name, color: HUA_COLOR[HUA[i]], gongWeiIndex: at, siHua: HUA[i]};
    });
  }

  var BRIGHT = {'庙': 12, '旺': 10, '得': 6, '利': 4, '平': 0, '不': -6, '陷': -10};

  function energyOf(p, stem) {
    var v = 50;
    p.majorStars.forEach(function (x) { v += BRIGHT[x.brightness] || 0; });
    p.minorStars.forEach(function (x) { v += x.type === 'soft' || x.type === 'lucun' ? 6 : (x.type === 'tough' ? -8 : 0); });
    p.majorStars.concat(p.minorStars).forEach(function (x) {
      v += {'禄': 10, '权': 8, '科': 6, '忌': -12, 'false': 0}[huaOf(stem, x.name)];
    });
    return Math.max(0, Math.min(100, v));
  }

  function energy(u, time) {
    var t = String(time).split('-'), solar = Solar.fromYmdHms(+t[0], +t[1], +t[2], +t[3] || 0, +t[4] || 0, 0);
    var ti = +t[3] === 23 ? 12 : ZHI.indexOf(solar.getLunar().getTimeZhi()), h = horoscope(u, solar.toYmd(), ti);
    var fen = Math.floor((((+t[3] + 1) % 2) * 60 + (+t[4] || 0)) / 10), names = ['先天命盘', '大运命盘', '流年命盘', '流月命盘', '流日命盘', '流时命盘', '流分命盘', '先天地盘', '先天人盘'];
    var soul = ZHI.indexOf(u.a.earthlyBranchOfSoulPalace), body = ZHI.indexOf(u.a.earthlyBranchOfBodyPalace);
    var fuDe = (soul - 10 + 12) % 12, stems = [u.lunar.getYearGan()];
    var ming = [soul, branchIdx(u.a.palaces[h.decadal.index]), branchIdx(u.a.palaces[h.yearly.index]), branchIdx(u.a.palaces[h.monthly.index]),
      branchIdx(u.a.palaces[h.daily.index]), branchIdx(u.a.palaces[h.hourly.index]), (branchIdx(u.a.palaces[h.hourly.index]) + fen) % 12, body, fuDe];
    SCOPES.forEach(function (k) { stems.push(h[k].heavenlyStem); });
    stems.push(h.hourly.heavenlyStem, stems[0], stems[0]);
    var lunarText = lunarBirthday(u, '-');
    return names.map(function (n, i) {
      var p = palace(u, ming[i]), v = energyOf(p, stems[i]), o = {mingPanType: n, energyValue: v, energyText: '能量' + v,
        energyLevel: v >= 80 ? '大吉' : v >= 60 ? '吉' : v >= 40 ? '平' : v >= 20 ? '凶' : '大凶',
        subType: p.earthlyBranch + '宫 ' + (p.majorStars.map(function (x) { return x.name; }).join('') || '无主星')};
      if (i === 7) mirror(u, o, 'diPan', body, lunarText);
      if (i === 8) mirror(u, o, 'renPan', fuDe, lunarText);
      return o;
    });
  }

  function mirror(u, o, key, mingBranch, lunarText) {
    var names = [], stars = [];
    for (var s = 0; s < 12; s++) {
      names.push(nameAt(mingBranch, s));
      stars.push(palaceStars(u, s, null).filter(function (x) { return x.mainStar === 'true'; }));
    }
    o[key + 'LunarBirthday'] = lunarText;
    o[key + 'GongWei'] = names;
    o[key + 'StarArray'] = stars;
  }

  function lunarBirthday(u, sep) {
    var m = u.lunar.getMonthInChinese();
    return [u.lunar.getYear(), m, u.lunar.getDayInChinese(), ZHI[u.b]].join(sep);
  }

  function userInfo(u, year, bazi) {
    var s = u.solar, o = {gender: u.sex, genderDescriptor: (GAN.indexOf(u.lunar.getYearGan()) % 2 === 0 ? '阳' : '阴'),
      bazi: bazi || u.pillars.join(' '), birthday: [s.getYear(), s.getMonth(), s.getDay(), s.getHour()].join('-'),
      lunarBirthday: lunarBirthday(u, '-'), zodiac: u.lunar.getYearShengXiao(), mingJu: u.a.fiveElementsClass,
      mingZhu: u.a.soul, shenZhu: u.a.body, siHuaLunarYearGanZhi: u.lunar.getYearInGanZhi(),
      lunarMonth: u.lunar.getMonthInChinese() + '月', lunarDay: u.lunar.getDayInChinese()};
    var b = baZi(u);
    for (var k in b.all) o[k] = b.all[k];
    return o;
  }

  var SHEN_SHA = {
    '天乙贵人': function (g, z, dg, yz) { return ({'甲': '丑未', '戊': '丑未', '庚': '丑未', '乙': '子申', '己': '子申', '丙': '亥酉', '丁': '亥酉', '辛': '午寅', '壬': '卯巳', '癸': '卯巳'}[dg] || '').indexOf(z) >= 0; },
    '文昌贵人': function (g, z, dg) { return {'甲': '巳', '乙': '午', '丙': '申', '丁': '酉', '戊': '申', '己': '酉', '庚': '亥', '辛': '子', '壬': '寅', '癸': '卯'}[dg] === z; },
    '禄神': function (g, z, dg) { return {'甲': '寅', '乙': '卯', '丙': '巳', '丁': '午', '戊': '巳', '己': '午', '庚': '申', '辛': '酉', '壬': '亥', '癸': '子'}[dg] === z; },
    '羊刃': function (g, z, dg) { return {'甲': '卯', '乙': '辰', '丙': '午', '丁': '未', '戊': '午', '己': '未', '庚': '酉', '辛': '戌', '壬': '子', '癸': '丑'}[dg] === z; },
    '驿马': function (g, z, dg, yz) { return '寅申巳亥'.charAt('申子辰寅午戌巳酉丑亥卯未'.indexOf(yz) / 3 | 0) === z; },
    '桃花': function (g, z, dg, yz) { return '酉卯午子'.charAt('申子辰寅午戌巳酉丑亥卯未'.indexOf(yz) / 3 | 0) === z; },
    '华盖': function (g, z, dg, yz) { return '辰戌丑未'.charAt('申子辰寅午戌巳酉丑亥卯未'.indexOf(yz) / 3 | 0) === z; }
  };

  function elementOf(c) {
    return GAN.indexOf(c) >= 0 ? LunarUtil.WU_XING_GAN[c] : LunarUtil.WU_XING_ZHI[c];
  }

  function diShi(dayGan, zhi) {
    var gi = GAN.indexOf(dayGan), zi = ZHI.indexOf(zhi), i = LunarUtil.CHANG_SHENG_OFFSET[dayGan] + (gi % 2 === 0 ? zi : -zi);
    return LunarUtil.CHANG_SHENG[(i % 12 + 12) % 12];
  }

  function shiShen(dayGan, g) {
    return LunarUtil.SHI_SHEN[dayGan + g];
  }

  function calibrate(u, nian, ri, yue, shi) {
    var ok = [nian, yue, ri, shi].every(function (x) { return LunarUtil.JIA_ZI.indexOf(x) >= 0; });
    if (ok) u.pillars = [nian, yue, ri, shi];
    return ok;
  }

  function baZi(u) {
    var P = u.pillars, dg = P[2].charAt(0), yz = P[0].charAt(1), dz = P[2].charAt(1), shenSha = {};
    var gans = P.map(function (x) { return x.charAt(0); }), zhis = P.map(function (x) { return x.charAt(1); });
    var hide = zhis.map(function (z) { return LunarUtil.ZHI_HIDE_GAN[z]; });
    ['nianzhu', 'yuezhu', 'rizhu', 'shizhu'].forEach(function (k, i) {
      shenSha[k] = Object.keys(SHEN_SHA).filter(function (n) {
        return SHEN_SHA[n](gans[i], zhis[i], dg, yz) || (n.length === 2 && SHEN_SHA[n](gans[i], zhis[i], dg, dz));
      });
    });
    var me = WUXING.indexOf(elementOf(dg)), score = [0, 0, 0, 0, 0];
    gans.forEach(function (g) { score[WUXING.indexOf(elementOf(g))] += 1; });
    hide.forEach(function (h, i) { h.forEach(function (g, j) { score[WUXING.indexOf(elementOf(g))] += (j === 0 ? 1 : 0.5) * (i === 1 ? 2 : 1); }); });
    var same = score[me] + score[(me + 4) % 5], total = score.reduce(function (a, b) { return a + b; }), strong = same * 2 >= total;
    var xi = strong ? [WUXING.charAt((me + 1) % 5), WUXING.charAt((me + 2) % 5)] : [WUXING.charAt((me + 4) % 5), WUXING.charAt(me)];
    var LOC = {'木': '东方', '火': '南方', '土': '中央', '金': '西方', '水': '北方'}, COL = {'木': '绿色、青色', '火': '红色、紫色', '土': '黄色、棕色', '金': '白色、金色', '水': '黑色、蓝色'};
    var NUM = {'木': '3、8', '火': '2、7', '土': '5、0', '金': '4、9', '水': '1、6'};
    var yun = u.ec.getYun(u.sex === '男' ? 1 : 0), dy = yun.getDaYun().slice(1, 9);
    var r = {
      kongWangs: P.map(function (x) { return LunarUtil.getXunKong(x); }), tianGans: gans, diZhis: zhis,
      zhuXings: gans.map(function (g, i) { return i === 2 ? (u.sex === '男' ? '元男' : '元女') : shiShen(dg, g); }),
      cangGans: hide, fuxings: hide.map(function (h) { return h.map(function (g) { return shiShen(dg, g); }); }),
      naYin: P.map(function (x) { return LunarUtil.NAYIN[x]; }), xingYuns: zhis.map(function (z) { return diShi(dg, z); }),
      qiDaYunDesc: '出生后' + yun.getStartYear() + '年' + yun.getStartMonth() + '月' + yun.getStartDay() + '天起运',
      xiYongShen: xi.join(''), xiYongShenDesc: '日主' + dg + elementOf(dg) + '，同类' + same + '，异类' + (total - same) + '，' + (strong ? '身强' : '身弱') + '，喜用' + xi.join('、'),
      xingZuo: u.solar.getXingZuo() + '座', jiLiLocation: LOC[xi[0]] + '、' + LOC[xi[1]], jiLiColours: COL[xi[0]] + '、' + COL[xi[1]],
      jiLiShus: NUM[xi[0]] + '、' + NUM[xi[1]], baZiXingGe: '日主' + dg + elementOf(dg) + '，' + (strong ? '身强' : '身弱') + '，生于' + zhis[1] + '月',
      shuXiang: u.lunar.getYearShengXiao(), taiYuan: u.ec.getTaiYuan(), shenShas: {data: shenSha},
      solarBirthday: u.solar.getYear() + '年' + u.solar.getMonth() + '月' + u.solar.getDay() + '日' + u.solar.getHour() + '时',
      lunarBirthday: u.lunar.getYearInChinese() + '年' + u.lunar.getMonthInChinese() + '月' + u.lunar.getDayInChinese() + ' ' + ZHI[u.b] + '时',
      mingGong: u.ec.getMingGong()};
    var all = {jiShu: r.jiLiShus, jiWei: r.jiLiLocation, jiSe: r.jiLiColours, mingGong: r.mingGong, taiYuan: r.taiYuan,
      riKong: r.kongWangs[2], daYunBeginYear: '' + yun.getStartSolar().getYear(), xiYongShen: r.xiYongShen,
      daYun: dy.map(function (d) { return {year: '' + d.getStartYear(), ganZhi: d.getGanZhi()}; })};
    ['nian', 'yue', 'ri', 'shi'].forEach(function (k, i) {
      all[k + 'ShiShen'] = r.zhuXings[i];
      all[k + 'Zhu'] = P[i];
      all[k + 'CangGan'] = JSON.stringify(hide[i]);
      all[k + 'NaYin'] = r.naYin[i];
      all[k + 'WuXing'] = elementOf(gans[i]) + elementOf(zhis[i]);
    });
    r.all = all;
    r.daYun = {qiDaYunDesc: r.qiDaYunDesc, daYunAges: dy.map(function (d) { return '' + d.getStartAge(); }),
      daYunYears: dy.map(function (d) { return '' + d.getStartYear(); }), daYunZhuXings: dy.map(function (d) { return shiShen(dg, d.getGanZhi().charAt(0)); }),
      daYunTianGans: dy.map(function (d) { return d.getGanZhi().charAt(0); }), daYunDiZhis: dy.map(function (d) { return d.getGanZhi().charAt(1); }),
      daYunFuXings: dy.map(function (d) { return {daYunCangGan: LunarUtil.ZHI_HIDE_GAN[d.getGanZhi().charAt(1)].map(function (g) { return g + shiShen(dg, g); })}; }),
      daYunXingYuns: dy.map(function (d) { return diShi(dg, d.getGanZhi().charAt(1)); }),
      xiaoYuns: [].concat.apply([], yun.getDaYun().map(function (d) { return d.getXiaoYun(); })).map(function (x) { return {year: '' + x.getYear(), tianGanDiZhi: x.getGanZhi()}; })};
    r.liuNian = [];
    yun.getDaYun().forEach(function (d) {
      d.getLiuNian().forEach(function (x) { r.liuNian.push({year: '' + x.getYear(), tianGanDiZhi: x.getGanZhi()}); });
    });
    return r;
  }

  function dateSiZhu(text) {
    var p = String(text).split(','), b = branchOf(p[4]), l = Solar.fromYmdHms(+p[1], +p[2], +p[3], b * 2, 0, 0).getLunar(), e = l.getEightChar();
    return out({lang: p[0]}, {lunarMonth: l.getMonthInChinese() + '月', lunarDay: l.getDayInChinese(), nianZhu: e.getYear(),
      yueZhu: e.getMonth(), riZhu: e.getDay(), shiZhu: e.getTime(), shuXiang: l.getYearShengXiao()});
  }

  return {setConfig: setConfig, save: save, args: args, out: out, section: section, scope: scope,
    palaceStars: palaceStars, xingYao: xingYao, daYunPeriods: daYunPeriods, currentDaYun: currentDaYun, ageIndex: ageIndex,
    dayunSection: dayunSection, siHuaStars: siHuaStars, flyingHua: flyingHua, energy: energy, userInfo: userInfo,
    baZi: baZi, calibrate: calibrate, dateSiZhu: dateSiZhu};
})();

function setSystemConfig(text) {
  return E.setConfig(text);
}

function saveUserBasicInfo(text) {
  return E.save(text);
}
