package com.evnozo.avdsmart;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.util.Log;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.evnozo.avdsmart.callback.AVDEventListener;
import com.evnozo.avdsmart.config.DisplayConfig;
import com.evnozo.avdsmart.config.RuleManager;
import com.evnozo.avdsmart.config.RuleTracker;
import com.evnozo.avdsmart.hotspot.CornerHotspot;
import com.evnozo.avdsmart.hotspot.Hotspot;
import com.evnozo.avdsmart.hotspot.HotspotFrame;
import com.evnozo.avdsmart.hotspot.CarrouselHotspot;
import com.evnozo.avdsmart.hotspot.component.HotspotComponent;
import com.evnozo.avdsmart.hotspot.HotspotElement;
import com.evnozo.avdsmart.hotspot.PretipHotspot;
import com.evnozo.avdsmart.hotspot.PrompterFallbackHotspot;
import com.evnozo.avdsmart.hotspot.PrompterHotspot;
import com.evnozo.avdsmart.struct.AVDExitCode;
import com.evnozo.avdsmart.struct.AVDReturn;
import com.evnozo.avdsmart.struct.VideoInfo;
import com.evnozo.avdsmart.view.PopupView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class SmartSDK {

	SdkState state = SdkState.inactivated;

	Activity activity;
	Rect videoRect;
	private HashSet<String> allowedTypes = new HotspotTypeSet(this);

	AVDEventListener listener;

	Vector<Hotspot> hotspots = new Vector<>();
	private HashMap<String, HotspotComponent> hotspotsByCid;
	PretipHotspot pretip;
	CarrouselHotspot carrousel;
	
	private int designWidth;
	private int designHeight;

	TipPopup tipPopup;
	TipPopup carrouselPopup;
	String remoteUrl;
	String deviceModel;
	String videoId;
	
	private View contentView;
	private JSONObject configJson;
	
	private String configUrl = "http://www.hotspot-rules.example/rules/rules.php?type=2&model=mb&vendor=samplevendor&preview=0&id=sdk-demo01&format=json"; 
	private String baseRulesUrl = System.getProperty("avdsmart.rules.url", "http://www.hotspot-rules.example/rules/rules1.1.php");
	String sessionId;
	private Thread ownerThread;
	
	public SmartSDK() {
		hotspotsByCid = new HashMap<>();
	}
	
	private void loadHotspotConfig() {
		Log.d("utils", "start to initialize hotspots, get config from " + configUrl);
		RuleManager.getInstance().loadConfig(this.configUrl, new ConfigCallback(this));
	}
	
	RuleTracker tracker;
	
	void applyConfig(JSONObject config) {
		try {
			configJson = config;
			tracker = new RuleTracker();
			String hotspotList = tracker.buildList(config);
			listener.on_hotspot_list(hotspotList);
			
			// These must be set before the component and shape parsing below, because every scaleX
			// and scaleY call divides by them.
			designWidth = Integer.parseInt(config.optString("width"));
			designHeight = Integer.parseInt(config.optString("height"));

			// Components are built first because buildShapes looks up each shape's parent by cid
			// in hotspotsByCid.
			buildHotspotMap((JSONArray)unwrapList(config.optJSONObject("component_list")));

			Object shapeList = unwrapList(config.optJSONObject("hotspots"));
			if (shapeList instanceof JSONArray) {
				if (((JSONArray)shapeList).length() == 0) {
					listener.on_exit(AVDExitCode.AVDExitNoContent);
				} else {
					buildShapes((JSONArray)shapeList);
				}
			} else {
				activity.runOnUiThread(new NoHotspotsRunnable(this));
			}
			listener.on_show_control();
		} catch(Exception e) {
			e.printStackTrace();
			activity.runOnUiThread(new ErrorRunnable(this));
		}
	}
	
	final void showPopups() {
		if (contentView != null) {
			for(Hotspot hotspot : hotspots) {
				hotspot.attach(activity, contentView, configJson);
			}
			
			if (pretip != null) {
				PopupView view = pretip.createView(activity, "", "", configJson, pretip.x, pretip.y, new TipViewCallback(this));
				tipPopup = new TipPopup(activity, view);
				if (tipPopup != null) {
					tipPopup.showAtLocation(contentView, Gravity.NO_GRAVITY, 0, 0);
					tipPopup.update(1, 1);
				}
			}
			
			if (carrousel != null) {
				PopupView view = carrousel.createView(activity, "", "", configJson, carrousel.x, carrousel.y, new CarrouselViewCallback(this));
				carrouselPopup = new TipPopup(activity, view);
				if (carrouselPopup != null) {
					carrouselPopup.showAtLocation(contentView, Gravity.NO_GRAVITY, 0, 0);
					carrouselPopup.update(1, 1);
				}				
			}
			tracker.track("page_view");
		}
	}

	private Vector<HotspotElement> parseElements(JSONObject prompterElement) {
		Vector<HotspotElement> elements = new Vector<>();
		Object elementList = unwrapList(prompterElement);

		if (elementList instanceof JSONArray) {
			JSONArray jsonArray = (JSONArray)elementList;
			for(int i=0; i < jsonArray.length(); i++) {
				JSONObject child = jsonArray.optJSONObject(i);
				HotspotElement el = new HotspotElement();
				el.sid = child.optString("sid");
				el.type = child.optString("type");
				el.url = tracker.parseUrl(child.optJSONObject("url"));
				el.x = scaleX(Integer.parseInt(child.optString("x", "0")));
				el.y = scaleY(Integer.parseInt(child.optString("y", "0")));
				el.zindex = Integer.parseInt(child.optString("zindex", "0"));
				elements.add(el);
			}
		}
		return elements;
	}

	private Pair<Boolean, String> checkElementTypes(Vector<HotspotElement> elements) {
		String type = "";
		for(HotspotElement e : elements) {
			// The reported type is that of the last element checked. An empty list yields true
			// with "".
			type = e.type;
			if (!allowedTypes.contains(type)) {
				return new Pair<>(false, type);
			}
		}
		return new Pair<>(true, type);
	}
	
	private Pair<Integer, String> findCarrousel(Vector<HotspotElement> elements) {
		for(int i=0; i < elements.size(); i++) {
			if (elements.get(i).type.equals("carrouselopen")) {
				return new Pair<>(i, "carrousel");
			}
		}
		// Callers test the tag, not the index. The 0 returned when no element has type
		// "carrouselopen" is never used as a position.
		return new Pair<>(0, "");
	}
	
	private HotspotComponent createHotspot(JSONObject element) {
		String type = element.optString("type");
		Vector<HotspotElement> elements = parseElements(element.optJSONObject("element"));

		if (type.equals("prompter")) {
			Pair<Boolean, String> pair = checkElementTypes(elements);
			if (pair.first) {
				PrompterHotspot hotspot = new PrompterHotspot(listener, contentView);
				hotspot.type = pair.second;
				hotspot.show = element.optString("show").equals("1");
				hotspot.width = scaleX(Integer.parseInt(element.optString("width")));
				hotspot.height = scaleY(Integer.parseInt(element.optString("height")));
				// bgalpha is a fraction from 0 to 1, mapped to 0..255 and prefixed to bgcolor as
				// #AARRGGBB. For example, 0.5 gives 127, which is "7f". A value above 1 yields
				// more than two hex digits, and parseColor then rejects the string.
				int alpha = (int)(255 * Float.parseFloat(element.optString("bgalpha", "0")));
				hotspot.bgColor = Color.parseColor("#" + String.format("%02x", alpha) + element.optString("bgcolor", "000000"));
				hotspot.elements = elements;
				
				hotspot.layoutWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
				hotspot.layoutHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
				return hotspot;
			} else {
				PrompterFallbackHotspot hotspot = new PrompterFallbackHotspot(listener, contentView);
				hotspot.type = pair.second;
				hotspot.show = element.optString("show").equals("1");
				hotspot.width = Integer.parseInt(element.optString("width"));
				hotspot.height = Integer.parseInt(element.optString("height"));
				hotspot.elements = elements;

				return hotspot;
			}
		}
		if (type.equals("pretip")) {
			pretip = new PretipHotspot(listener, contentView);
			pretip.type = type;
			pretip.x = scaleX(Integer.parseInt(element.optString("x")));
			pretip.y = scaleY(Integer.parseInt(element.optString("y")));
			pretip.width = scaleX(Integer.parseInt(element.optString("width")));
			pretip.height = scaleY(Integer.parseInt(element.optString("height")));
			pretip.elements = elements;
			
			return pretip;
		}
		if (type.equals("comp")) {
			Pair<Integer, String> pair = findCarrousel(elements);
			if (pair.second.equals("carrousel")) {
				carrousel = new CarrouselHotspot(listener, contentView);
				carrousel.type = pair.second;
				carrousel.x = scaleX(Integer.parseInt(element.optString("x")));
				carrousel.y = scaleY(Integer.parseInt(element.optString("y")));
				carrousel.width = scaleX(Integer.parseInt(element.optString("width")));
				carrousel.height = scaleY(Integer.parseInt(element.optString("height")));
				carrousel.elements = elements;
				carrousel.index = pair.first;
				
				return carrousel;
			}
		}
		
		HotspotComponent hotspot = new HotspotComponent(listener, contentView);
		hotspot.type = type;
		hotspot.elements = elements;
		return hotspot;
	}

	private void buildHotspotMap(JSONArray components) {		
		hotspotsByCid.clear();
		tipPopup = null;
		
		for(int i=0; i < components.length(); i++) {
			JSONObject child = components.optJSONObject(i);
			HotspotComponent hotspot = createHotspot(child);
			hotspot.setTracker(tracker);
			// These raw design sizes, defaulting to 0, are the box size computeRect uses for
			// corner hotspots. A 0 here makes its aspect division fail.
			hotspot.designWidth = Integer.parseInt(child.optString("width", "0"));
			hotspot.designHeight = Integer.parseInt(child.optString("height", "0"));
			hotspotsByCid.put(child.optString("cid"), hotspot);
		}
	}
	
	// Maps a design-space box into the video rect, keeping its aspect ratio and snapping it to the edges it touches
	private Rect computeRect(int x1, int y1, int x2, int y2) {
		int x = videoRect.left + scaleX(x1);
		int y = videoRect.top + scaleY(y1);
		int w = scaleX(x2);
		int h = scaleY(y2);
		// Compares the two aspect ratios by cross-multiplying instead of dividing, then shrinks
		// whichever side is too large so the box keeps the design aspect ratio. For example,
		// design 1000x500, video 2000x500 and a 100x100 box scale to 200x100; since 200*100 >
		// 100*100, w becomes 100.
		if (w*y2 > x2*h) {
			w = x2 * h / y2;
		} else {
			h = y2 * w / x2;
		}

		if (x1 <= 0) {
			x = videoRect.left;
		}
		if (y1 <= 0) {
			y = videoRect.top;
		}
		// The right and bottom snaps run after the left and top snaps, so a box touching both
		// edges of an axis ends up aligned to the far edge.
		if (x1 + x2 >= designWidth) {
			x = videoRect.right - w;
		}
		if (y1 + y2 >= designHeight) {
			y = videoRect.bottom - h;
		}
		return new Rect(x, y, x + w, y + h);
	}
	
	private void buildShapes(JSONArray shapes) {		
		// Detaching the previous hotspots matters when avd_change_size reapplies the config, so
		// old views are not left attached.
		for(Hotspot hotspot : hotspots) {
			hotspot.detach();
		}
		hotspots.clear();
		
		for(int i=0; i < shapes.length(); i++) {
			JSONObject shape = shapes.optJSONObject(i);
			if (shape != null) {
				int w, h;
				JSONObject shapeElement = shape.optJSONObject("shape");
				String style = shapeElement.optString("type");
				if (style.equals("circle")) {
					JSONObject radius = shapeElement.optJSONObject("radius");
					w = scaleX(Integer.parseInt(radius.optString("width")));
					h = scaleY(Integer.parseInt(radius.optString("height")));
				} else if (style.equals("polygon")) {
					JSONArray points = shapeElement.optJSONArray("point");
					// Only quadrilaterals are accepted. The size is taken from point 0 to point 2,
					// which are treated as opposite corners.
					if (points.length() != 4) {
						continue;
					}
					JSONObject p0 = points.optJSONObject(0);
					JSONObject p2 = points.optJSONObject(2);
					w = scaleX(Integer.parseInt(p2.optString("x")) - Integer.parseInt(p0.optString("x")));
					h = scaleY(Integer.parseInt(p2.optString("y")) - Integer.parseInt(p0.optString("y")));
				} else {
					continue;
				}
				JSONArray points = shape.optJSONObject("position").optJSONArray("local");

				HotspotComponent parent = null;
				JSONObject prompter = shape.optJSONObject("prompter");
				String parentCid = prompter.optString("cid");
				
				// Shapes whose prompter cid is empty or matches no component are skipped entirely.
				if (!parentCid.equals("")) {
					parent = hotspotsByCid.get(parentCid);
				}

				if (parent != null) {
					Hotspot hotspot;
					JSONObject corner = shape.optJSONObject("corner");
					if (corner != null) {
						hotspot = new CornerHotspot(videoRect, shape.optString("hotspots_id"), shape.optString("p3id"), tracker);
						JSONObject localPos = corner.optJSONObject("local");
						Rect rect = computeRect(Integer.parseInt(localPos.optString("x")), Integer.parseInt(localPos.optString("y")), parent.designWidth, parent.designHeight);
						parent.width = rect.width();
						parent.height = rect.height();
						hotspot.attachTo(parent, rect.left, rect.top);
						hotspots.add(hotspot);
					} else {
						hotspot = new Hotspot(videoRect, shape.optString("hotspots_id"), shape.optString("p3id"), tracker);
						JSONObject localPos = prompter.optJSONObject("local");
						hotspot.attachTo(parent, scaleX(Integer.parseInt(localPos.optString("x"))), scaleY(Integer.parseInt(localPos.optString("y"))));
						hotspots.add(hotspot);
					}					

					for(int k=0; k < points.length(); k++) {
						JSONObject p = points.optJSONObject(k);

						int x = scaleX(Integer.parseInt(p.optString("x")));
						int y = scaleY(Integer.parseInt(p.optString("y")));

						// Frame times arrive in seconds and are stored in milliseconds, so 1.25
						// becomes 1250. Each frame's box is the scaled point plus the shape size.
						hotspot.addFrame(new HotspotFrame((int)(p.optDouble("time")*1000), x, y, x + w, y + h));
					}
				}				
			}
		}
	}
	
	// Returns the "li" entry when present, otherwise the object itself
	private Object unwrapList(JSONObject obj) {
		// JSON lists arrive wrapped as {"li": [...]}. An object without "li" is returned
		// unchanged, so callers must check its type.
		Object list = obj.opt("li");
		if (list != null) {
			return list;
		}
		return obj;
	}
	
	public AVDReturn avd_create(Activity activity, VideoInfo videoInfo, String videoId, String deviceModel, AVDEventListener listener) {
		synchronized (this) {
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				return AVDReturn.AVDFaultError;
			}
			if (!RuleManager.getInstance().isReady()) {
				return AVDReturn.AVDFaultError;
			}
			// The owner is recorded before the state check, so a repeat call from another thread
			// moves ownership. avd_exit is refused on any other thread.
			ownerThread = Thread.currentThread();
			// Calling create again while active returns without reinitialising anything.
			if (state != SdkState.inactivated) {
				return AVDReturn.AVDNoError;
			}
			this.activity = activity;
			contentView = activity.findViewById(android.R.id.content);

			videoRect = videoInfo.m_video_rect;
			// activity and contentView are already assigned at this point, but state stays
			// inactivated.
			if (videoRect == null) {
				return AVDReturn.AVDInvalidPosition;
			}
			this.listener = listener;
			this.deviceModel = deviceModel;
			this.videoId = videoId;
			configUrl = generate_cfg_url(deviceModel, videoInfo.m_video_id, videoInfo.m_group_id);
			state = SdkState.enabled;
			loadHotspotConfig();
			return AVDReturn.AVDSuccess;
		}
	}
	
	public String generate_cfg_url(String deviceModel, String 	videoId, String groupId) {
		String url = baseRulesUrl;
		try {
			url += "?type=1";
			url += "&model=" + URLEncoder.encode(deviceModel, "UTF-8");
			url += "&system=android";
			url += "&vendor=" + URLEncoder.encode("samplevendor", "UTF-8");
			url += "&id=" + URLEncoder.encode(videoId, "UTF-8");
			url += "&group_id=" + URLEncoder.encode(groupId, "UTF-8");
		} catch (UnsupportedEncodingException e) {}
		return url;
	}

	public AVDReturn avd_exit(AVDExitCode exitCode) {
		synchronized (this) {
			if (Thread.currentThread() != ownerThread) {
				return AVDReturn.AVDFaultError;
			}
			RuleManager.getInstance().stop(activity);
			
			for(Hotspot hotspot : hotspots) {
				hotspot.detach();
			}
			hotspots.clear();
			hotspotsByCid.clear();
			
			if (tipPopup != null) {
				tipPopup.dismiss();
				tipPopup = null;
			}
			if (pretip != null) {
				pretip.hide();
				pretip = null;
			}
			if (carrouselPopup != null) {
				carrouselPopup.dismiss();
				carrouselPopup = null;
			}
			
			if (carrousel != null) {
				carrousel.hide();
				carrousel = null;
			}
			
			state = SdkState.inactivated;
			if (tracker != null) {
				// The tracker survives teardown so page_end can still be sent after everything is
				// cleared.
				tracker.track("page_end");
			}
		}
		return AVDReturn.AVDSuccess;
	}

	/**
	 * This method is not synchronized and does nothing before avd_create has set the activity. The
	 * tick is handled on the UI thread.
	 */
	public AVDReturn avd_time_tick(int time) {
		if (activity != null) {
			activity.runOnUiThread(new TimeTickRunnable(this, time));
		}
		return AVDReturn.AVDNoError;
	}
	
	public AVDReturn avd_change_size(Rect newVideoRect) {
		synchronized (this) {
			if (!RuleManager.getInstance().isReady()) {
				return AVDReturn.AVDFaultError;
			}
			if (state == SdkState.inactivated) {
				return AVDReturn.AVDInvalidVideoID;
			}
			videoRect = newVideoRect;
			// The display settings are applied before the null checks below.
			DisplayConfig.applyDisplay(activity, newVideoRect, deviceModel, videoId, sessionId);
			
			if (videoRect == null) {
				return AVDReturn.AVDInvalidPosition;
			}
			if (configJson == null) {
				return AVDReturn.AVDInvalidPosition;
			}
			
			// Old popups are dropped first because applyConfig only recreates pretip and carrousel
			// when the config still contains them.
			if (pretip != null) {
				pretip.hide();
				pretip = null;
			}
			if (tipPopup != null) {
				tipPopup.dismiss();
				tipPopup = null;
			}
			if (carrousel != null) {
				carrousel.hide();
				carrousel = null;
			}
			if (carrouselPopup != null) {
				carrouselPopup.dismiss();
				carrouselPopup = null;
			}
			
			try {
				// applyConfig handles its own exceptions, so this catch reports failures from
				// showPopups.
				applyConfig(configJson);
				showPopups();
			} catch(Exception e) {
				e.printStackTrace();
				return AVDReturn.AVDFaultError;
			}
			
			return AVDReturn.AVDSuccess;
		}
	}
	
	public AVDReturn avd_enable() {
		synchronized (this) {
			if (activity == null) {
				return AVDReturn.AVDNoError;
			}
			// Only a disabled SDK can be re-enabled. An inactivated one stays inactive until
			// avd_create runs.
			if (state == SdkState.disabled) {
				state = SdkState.enabled;
			}
			return AVDReturn.AVDSuccess;
		}
	}

	public AVDReturn avd_disable() {
		synchronized (this) {
			if (state == SdkState.enabled) {
				state = SdkState.disabled;
			}
			return AVDReturn.AVDSuccess;
		}
	}
	
	public AVDReturn avd_hide_interaction() {
		// hotspotsByCid is created in the constructor and only ever cleared, so this null check
		// never fires. Hiding affects components only, not the shape hotspots.
		if (hotspotsByCid == null) {
			return AVDReturn.AVDNoError;
		}

		Iterator<Map.Entry<String, HotspotComponent>> iter = hotspotsByCid.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry<String, HotspotComponent> entry = iter.next();
			HotspotComponent hotspot = entry.getValue();
			hotspot.hide();
		}
		return AVDReturn.AVDSuccess;
	}
	
	final void refreshPopups() {
		for(Hotspot hotspot : hotspots) {
			hotspot.refresh();
		}
	
		if (tipPopup != null) {
			tipPopup.update(0, 0, 1, 1);
		}
		if (carrouselPopup != null) {
			carrouselPopup.update(0, 0, 1, 1);
		}
	}

	private int scaleX(int x) {
		// Multiplies before dividing so precision is only lost once, at the end. For example, 640
		// on a 1920-wide design in a 1280-wide video gives 426. designWidth must be nonzero, and
		// applyConfig sets it before any scaling.
		return x * videoRect.width() / designWidth;
	}

	private int scaleY(int y) {
		return y * videoRect.height() / designHeight;
	}
}
