// Stand-in for the app's server's goods page script (product and naming pages): the goods the page's query names, and
// the controls of ShopWebActivity's and QiMingWebActivity's bridge that buy it, ask about it or leave, and the product's 收藏.
var goods = ask('pages/goods', goodsQuery);
show('name', goods.name);
show('price', '¥' + goods.price / 100);
function chat() {
  QFGJsInterface.goChat(goods.name);
}
function cart() {
  QFGJsInterface.goShopTrolley('');
}
function buy() {
  var order = ask('pages/order', Object.assign({ userId: query.userId, contactId: query.contactId }, goodsQuery));
  QFGJsInterface.goPayShop(root + 'youzan/orders?orderNo=' + order.orderNo);
}
function favor() {
  ask('pages/favor', Object.assign({ userId: query.userId }, goodsQuery));
  show('favor', '已收藏');
}
function payName() {
  QFGJsInterface.goPayName(goods.name);
}
function back() {
  QFGJsInterface.backHome('');
}
