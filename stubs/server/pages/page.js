// Stand-in for the app's server's page helpers: the page's query, the server's answers and a list drawn into an element.
var query = {}, root = location.href.replace(/^(\w+:\/\/[^\/]+\/).*$/, '$1');
location.search.slice(1).split('&').forEach(function (kv) {
  var i = kv.indexOf('=');
  if (i > 0) query[decodeURIComponent(kv.slice(0, i))] = decodeURIComponent(kv.slice(i + 1));
});
function ask(path, params) {
  var x = new XMLHttpRequest();
  x.open('GET', root + path + '?' + Object.keys(params).map(function (k) { return k + '=' + encodeURIComponent(params[k] || ''); }).join('&'), false);
  x.send();
  var answer = JSON.parse(x.responseText);
  if (answer.code !== 0) throw new Error(answer.message);
  return answer.data;
}
function show(id, html) {
  document.getElementById(id).innerHTML = html;
}
