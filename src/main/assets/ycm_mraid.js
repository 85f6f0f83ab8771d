/* The page side of the ad web view's MRAID container (com.adsmogo.ycm.android.ads.views.MraidInterface
   sets its values and fires its events) and the sdkDeviceInfo event object of the old SDK calls. */
(function () {
	var sdk = window.ycmsdk, listeners = {}, props = { state: 'loading', placementType: 'inline', viewable: false,
		expandProperties: { width: 0, height: 0, useCustomClose: false, isModal: true }, supports: {},
		screenSize: { width: 0, height: 0 }, maxSize: { width: 0, height: 0 },
		defaultPosition: { x: 0, y: 0, width: 0, height: 0 }, currentPosition: { x: 0, y: 0, width: 0, height: 0 } };
	function on(map, evt, fn) { (map[evt] = map[evt] || []).push(fn); }
	function off(map, evt, fn) {
		var l = map[evt] || [];
		for (var i = l.length - 1; i >= 0; i--) if (!fn || l[i] === fn) l.splice(i, 1);
	}
	function fire(map, evt, args) {
		var l = (map[evt] || []).slice();
		for (var i = 0; i < l.length; i++) l[i].apply(null, args);
	}
	window.mraid = {
		_set: function (k, v) { props[k] = v; },
		_fire: function (evt) { fire(listeners, evt, Array.prototype.slice.call(arguments, 1)); },
		getVersion: function () { return '2.0'; },
		addEventListener: function (evt, fn) { on(listeners, evt, fn); },
		removeEventListener: function (evt, fn) { off(listeners, evt, fn); },
		getState: function () { return props.state; },
		getPlacementType: function () { return props.placementType; },
		isViewable: function () { return props.viewable; },
		getExpandProperties: function () { return props.expandProperties; },
		setExpandProperties: function (p) { for (var k in p) props.expandProperties[k] = p[k]; },
		getScreenSize: function () { return props.screenSize; },
		getMaxSize: function () { return props.maxSize; },
		getDefaultPosition: function () { return props.defaultPosition; },
		getCurrentPosition: function () { return props.currentPosition; },
		supports: function (f) { return !!props.supports[f]; },
		useCustomClose: function (b) { props.expandProperties.useCustomClose = !!b; sdk.useCustomClose(!!b); },
		open: function (url) { sdk.open(encodeURIComponent(url)); },
		expand: function (url) {
			var p = props.expandProperties;
			sdk.expand(url || '', p.width || 0, p.height || 0, !!p.useCustomClose);
		},
		getResizeProperties: function () { return props.resizeProperties; },
		setResizeProperties: function (p) { props.resizeProperties = p; },
		resize: function () {
			var p = props.resizeProperties || {};
			sdk.resize(p.width || 0, p.height || 0);
		},
		close: function () { sdk.close(); },
		playVideo: function (url) { sdk.playVideo(url); },
		storePicture: function (url) { sdk.storePicture(JSON.stringify({ url: encodeURIComponent(url) })); },
		createCalendarEvent: function (e) { sdk.addcalendar(JSON.stringify(e)); }
	};
	var devListeners = {};
	window.sdkDeviceInfo = {
		addEventListener: function (evt, fn) { on(devListeners, evt, fn); },
		removeEventListener: function (evt, fn) { off(devListeners, evt, fn); },
		fireEvent: function (evt, data) { fire(devListeners, evt, [data]); }
	};
})();
