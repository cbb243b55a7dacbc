/*
 * Holds one bar chart's target values, their display text and colors, and an animated current
 * value per bar that rises toward its target. addValue and addBarColor are called in bar order, so
 * index i lines up across values, lines and barColors. A drawing view calls advance once per frame
 * and isReached to tell when a bar has stopped growing. reset rewinds every bar to zero so the
 * animation can replay.
 */
package cn.galvalix.wannianli.report;

import cn.galvalix.wannianli.network.LunarUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class HistogramData {
	/**
	 * Amount a bar's current value grows per advance call, in value units; a bar going from 0 to 6
	 * needs about 200 calls.
	 */
	private static final float STEP = 0.03f;

	public int selectedIndex = -1;

	private ArrayList<String> lines = new ArrayList<String>();
	private ArrayList<Integer> values = new ArrayList<Integer>();
	private ArrayList<Integer> barColors = new ArrayList<Integer>();
	private ArrayList<String> labels = new ArrayList<String>();
	private ArrayList<Integer> textColors = new ArrayList<Integer>();
	/**
	 * Keyed by bar index. It is seeded with zeros for indices 0 to 9, so up to ten bars can be
	 * read before reset is called.
	 */
	private Map<Integer, Float> currentValues = new HashMap<Integer, Float>();
	public String title;

	public HistogramData() {
		for (int i = 0; i < 10; i++) {
			currentValues.put(i, 0f);
		}
	}

	public void setLabels(ArrayList<String> labels) {
		this.labels = labels;
	}

	public void setTextColors(ArrayList<Integer> textColors) {
		this.textColors = textColors;
	}

	public ArrayList<Integer> getTextColors() {
		return textColors;
	}

	public ArrayList<String> getLabels() {
		return labels;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}

	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
	}

	public ArrayList<String> getLines() {
		return lines;
	}

	public void setLines(ArrayList<String> lines) {
		this.lines = lines;
	}

	public ArrayList<Integer> getValues() {
		return values;
	}

	public void setValues(ArrayList<Integer> values) {
		this.values = values;
	}

	public ArrayList<Integer> getBarColors() {
		return barColors;
	}

	public void setBarColors(ArrayList<Integer> barColors) {
		this.barColors = barColors;
	}

	public Map<Integer, Float> getCurrentValues() {
		return currentValues;
	}

	public void setCurrentValues(Map<Integer, Float> currentValues) {
		this.currentValues = currentValues;
	}

	/**
	 * The value and its display text are appended together so that lines stays index-aligned with
	 * values; line breaks in the text are removed.
	 */
	public void addValue(int value) {
		this.values.add(value);
		// use LunarUtils to get power text
		String text = LunarUtils.getPowerLevelName(value).replace("\n", "");
		this.lines.add(text);
	}

	public void addBarColor(int color) {
		this.barColors.add(color);
	}

	public String getLine(int index) {
		return lines.get(index);
	}

	/**
	 * Rebuilds the map with one zero per value index, dropping any seed keys beyond the bar count.
	 */
	public void reset() {
		currentValues.clear();
		for (int i = 0; i < values.size(); i++) {
			currentValues.put(i, 0f);
		}
	}

	/**
	 * Each call moves every bar up by STEP and clamps it at its target; a bar above its target
	 * drops straight to it. Example: a current value of 5.98 with target 6 gives 6.01 ≥ 6, so it
	 * becomes exactly 6.
	 */
	public void advance() {
		int size = values.size();

		for (int i = 0; i < size; i++) {
			// Entries are checked by map size, which matches key presence while the keys run
			// contiguously from 0.
			float currentValue = currentValues.size() > i ? currentValues
					.get(i) : 0F;
			float setValue = values.get(i);

			if (currentValue + STEP < setValue) {
				currentValues.put(i, currentValue + STEP);
			} else {
				currentValues.put(i, setValue);
			}
		}
	}

	/**
	 * Unboxing throws NullPointerException when there is no entry for i.
	 */
	public float getCurrentValue(int i) {
		return currentValues.get(i);
	}

	/**
	 * True once the animated value is at or above the target. A missing entry counts as 0, so a
	 * bar whose target is 0 is reached at once.
	 */
	public boolean isReached(int i) {
		float currentValue = currentValues.size() > i ? currentValues.get(i)
				: 0F;

		if (currentValue < values.get(i)) {
			return false;
		}

		return true;
	}

	public int getCount() {
		return values.size();
	}

	public int getBarColor(int i) {
		return barColors.get(i);
	}
}
