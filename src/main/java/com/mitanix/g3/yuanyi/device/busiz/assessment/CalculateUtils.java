/*
 * Static helpers that compute statistics over the y values of chart Entry lists for a muscle
 * assessment: mean, coefficient of variation, maximum, rise and fall times, fast-muscle thresholds
 * and slow-muscle segments. avgAndMax derives thresholds from how often each value occurs and from
 * the top values, and toFastMuscleEntry uses those thresholds to sort consecutive points into
 * shrink and relax bands. slowMuscleList groups points into runs by status, and the
 * calculateTighten methods then average a statistic across those runs.
 */
package com.mitanix.g3.yuanyi.device.busiz.assessment;

import com.mitanix.g3.yuanyi.device.meta.info.TempSlowMuscleInfo;
import com.github.mikephil.charting.data.Entry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CalculateUtils {
    /**
     * 计算平均值
     *
     * @param allEntry 数据
     * @return
     */
    public static float calculateAverage(List<Entry> allEntry) {
        //计算平均值
        List<Float> powerAvg = new ArrayList<>();
        // Builds a flat list of [value, count] pairs, with the value at even indices and its count
        // at the odd index after it, one pair per distinct y.
        for (int i = 0; i < allEntry.size(); i++) {
            float avgString = allEntry.get(i).getY();
            if (powerAvg.size() != 0) {
                int j;
                // Steps by two so that only values are compared; on a match the count next to that
                // value is incremented.
                for (j = 0; j < powerAvg.size(); j += 2) {
                    if (powerAvg.get(j) == avgString) {
                        powerAvg.set(j + 1, powerAvg.get(j + 1) + 1);
                        break;
                    }
                }
                // j reaches the list size only when no pair matched, so the new value is appended
                // with a count of 1.
                if (j >= powerAvg.size()) {
                    powerAvg.add(avgString);
                    powerAvg.add((float) 1);
                }
            } else {
                powerAvg.add(avgString);
                powerAvg.add((float) 1);
            }
        }
        //最终值
        int count = allEntry.size();
        float avg = 0;
        // Summing value*count/count for each distinct value gives the arithmetic mean; y values
        // 2,2,5 give pairs [2,2,5,1] and 2*2/3 + 5*1/3 = 3. An empty list returns 0 because this
        // loop never runs.
        for (int m = 0; m < powerAvg.size(); m += 2) {
            avg = avg + ((powerAvg.get(m)) * (powerAvg.get(m + 1))) / count;
        }
        return avg;
    }

    /**
     * 计算变异性
     *
     * @param allEntry
     * @param avg
     * @return
     */
    public static float calculateVariability(List<Entry> allEntry, float avg) {
        float sum = 0;
        for (Entry entry : allEntry) {
            float num = entry.getY();
            sum += (Math.pow(num - avg, 2));
        }
        // Population standard deviation divided by the mean, that is, the coefficient of
        // variation; for 2,2,5 with avg 3 the squared deviations 1,1,4 sum to 6, 6/3 = 2, sqrt is
        // about 1.414, and dividing by 3 gives about 0.471.
        return (float) (Math.sqrt(sum / allEntry.size())) / avg;
    }

    /**
     * 计算最大值
     *
     * @param allEntry
     * @return
     */
    public static int calculateMax(List<Entry> allEntry) {
        float max = 0;
        for (Entry entry : allEntry) {
            float value = entry.getY();
            // Values above 100000 are skipped, and because max starts at 0 a list with no positive
            // value yields 0; the result is truncated toward zero.
            if (value > max && value <= 100000) {
                max = value;
            }
        }
        return (int) max;
    }

    /**
     * Result holder filled by avgAndMax and toFastMuscleEntry: the thresholds maxCountAvg,
     * minCountAvg, dis, maxValue and maxAvg, plus the shrink and relax point lists and their
     * average durations.
     */
    public static class FastMuscleEntry {
        private List<Entry> shrink = new ArrayList<>();
        private List<Entry> relax = new ArrayList<>();
        private float maxCountAvg = 0;
        private float minCountAvg = 0;
        private float maxValue = 0;
        private float maxAvg = 0;
        private float minValue = Integer.MAX_VALUE;
        private float dis = 0;
        private float shrinkAvg = 0;
        private float relaxAvg = 0;

        public float getShrinkAvg() {
            return shrinkAvg;
        }

        public void setShrinkAvg(float shrinkAvg) {
            this.shrinkAvg = shrinkAvg;
        }

        public float getRelaxAvg() {
            return relaxAvg;
        }

        public void setRelaxAvg(float relaxAvg) {
            this.relaxAvg = relaxAvg;
        }

        public float getMaxAvg() {
            return maxAvg;
        }

        public void setMaxAvg(float maxAvg) {
            this.maxAvg = maxAvg;
        }

        public float getDis() {
            return dis;
        }

        public void setDis(float dis) {
            this.dis = dis;
        }

        public float getMaxValue() {
            return maxValue;
        }

        public void setMaxValue(float maxValue) {
            this.maxValue = maxValue;
        }

        public float getMinValue() {
            return minValue;
        }

        public void setMinValue(float minValue) {
            this.minValue = minValue;
        }

        public float getMaxCountAvg() {
            return maxCountAvg;
        }

        public void setMaxCountAvg(float maxCountAvg) {
            this.maxCountAvg = maxCountAvg;
        }

        public float getMinCountAvg() {
            return minCountAvg;
        }

        public void setMinCountAvg(float minCountAvg) {
            this.minCountAvg = minCountAvg;
        }

        public List<Entry> getShrink() {
            return shrink;
        }

        public void setShrink(List<Entry> shrink) {
            this.shrink = shrink;
        }

        public List<Entry> getRelax() {
            return relax;
        }

        public void setRelax(List<Entry> relax) {
            this.relax = relax;
        }
    }

    /**
     * 计算速肌力参数
     *
     * @param allEntry
     * @return
     */
    public static FastMuscleEntry toFastMuscleEntry(List<Entry> allEntry) {
        //计算峰值均值和波动范围
        FastMuscleEntry _return = avgAndMax(allEntry);
        float dis = _return.getDis();

        int len = allEntry.size();
        //计算收缩期和舒张期的速率
        float shrinkTime = 0;
        float relaxTime = 0;
        int shrinkStart = -1;
        int relaxStart = -1;
        // Walks consecutive pairs; a rise sets shrinkStart to i and a non-rise sets relaxStart to
        // i. Each marker is cleared only when the next point leaves its band, so a drop inside the
        // shrink band still counts after an earlier rise.
        for (int i = 0; i < len - 1; i++) {
            Entry model = allEntry.get(i);
            Entry next = allEntry.get(i + 1);
            //收缩
            if (next.getY() - model.getY() > 0) {
                shrinkStart = i;
            } else {
                relaxStart = i;
            }

            //在收缩期
            if (next.getY() > _return.getMaxAvg() - dis && next.getY() <= _return.getMaxValue()) {
                if (shrinkStart != -1) {
                    _return.getShrink().add(model);
                    shrinkTime = shrinkTime + next.getX() - model.getX();
                }
            } else {
                shrinkStart = -1;
            }

            //在舒张期
            if (next.getY() < _return.getMaxAvg() - dis && next.getY() >= _return.getMaxCountAvg()) {
                if (relaxStart != -1) {
                    _return.getRelax().add(model);
                    relaxTime = relaxTime + next.getX() - model.getX();
                }
            }
            else{
                relaxStart = -1;
            }
        }
        //计算收缩期所需总时间的平均值
        _return.setShrinkAvg(shrinkTime * 2 / _return.getShrink().size());
        _return.setRelaxAvg(relaxTime * 2 / _return.getRelax().size());
        return _return;
    }

    /**
     * 计算顶峰和过度平均
     *
     * @param allEntry
     * @return
     */
    public static FastMuscleEntry avgAndMax(List<Entry> allEntry) {
        //统计每个值出现的次数
        Map<Float, Integer> entryMap = new HashMap();
        // Counts how often each exact y value occurs.
        for (Entry entry : allEntry) {
            Integer count = entryMap.get(entry.getY());
            if (count == null) {
                count = 0;
            }
            count++;
            entryMap.put(entry.getY(), count);
        }
        //按出现次数从多到少排序
        List<Map.Entry<Float, Integer>> list = new ArrayList<Map.Entry<Float, Integer>>(entryMap.entrySet());
        // Sorts the distinct values by occurrence count, highest first.
        Collections.sort(list, new Comparator<Map.Entry<Float, Integer>>() {
            @Override
            public int compare(Map.Entry<Float, Integer> oa, Map.Entry<Float, Integer> ob) {
                return ob.getValue().compareTo(oa.getValue());
            }
        });

        int size = list.size();
        // avgCount is the mean number of occurrences per distinct value, using integer division;
        // an empty input throws ArithmeticException here.
        int avgCount = allEntry.size() / size;
        float maxAvg = 0;
        float minAvg = Integer.MAX_VALUE;
        // Because the list is sorted by count, the values that occur more than avgCount times form
        // a prefix, and this loop takes their max and min. For counts {10:4, 11:3, 50:1, 60:1}, n
        // is 9 with 4 distinct values, so avgCount is 2, maxAvg 11, minAvg 10 and dis 3.
        for (int i = 0; i < size; i++) {
            if (list.get(i).getValue() > avgCount) {
                if (maxAvg < list.get(i).getKey()) {
                    maxAvg = list.get(i).getKey();
                }
                if (minAvg > list.get(i).getKey()) {
                    minAvg = list.get(i).getKey();
                }
            } else {
                break;
            }
        }

        FastMuscleEntry _return = new FastMuscleEntry();

        _return.setMaxCountAvg(maxAvg);
        _return.setMinCountAvg(minAvg);

        float dis = (maxAvg - minAvg) * 3;

        _return.setDis(dis);

        //按值从大到小排序
        Collections.sort(list, new Comparator<Map.Entry<Float, Integer>>() {
            @Override
            public int compare(Map.Entry<Float, Integer> oa, Map.Entry<Float, Integer> ob) {
                if (ob.getKey().equals(oa.getKey()))
                    return 0;
                return ob.getKey() > oa.getKey() ? 1 : -1;
            }
        });
        //最大值
        float _maxAvg = 0;
        float _count = 0;
        int _maxCount = 0;
        boolean flag = false;
        // Scans the values from the top in windows of three. The first window where both neighbour
        // gaps are within dis sets maxValue, and the getMaxValue() <= 0 check keeps later windows
        // from overwriting it. The scan stops at the first value below maxAvg + dis or once _count
        // exceeds _maxCount.
        for (int i = 0; i < size - 2; i++) {
            float _maxValue = list.get(i).getKey();
            float _secMaxValue = list.get(i + 1).getKey();
            float _trdMaxValue = list.get(i + 2).getKey();

            float _dis = _secMaxValue - _trdMaxValue;

            if (_maxValue - _secMaxValue <= dis && _dis < dis && _return.getMaxValue() <= 0) {
                _return.setMaxValue(_maxValue);
                _maxCount = 5 - i;
                flag = true;
            }
            if (_maxValue >= maxAvg + dis && _count <= _maxCount) {
                if (flag) {
                    _maxAvg += _maxValue;
                    _count++;
                }
            } else {
                break;
            }
        }
        _return.setMaxAvg(_maxAvg / _count);

        //五次获得顶峰 计算顶峰值
        List<Entry> peaks = getPeak(allEntry);
        float peakCount = 0;
        for (Entry p : peaks) {
            peakCount += p.getY();
        }
        _return.setMaxAvg(peakCount / peaks.size());
        return _return;
    }

    /**
     * 将数据分成五段，获取每段的峰值
     *
     * @param allEntry
     * @return
     */
    public static List<Entry> getPeak(List<Entry> allEntry) {
        List<Entry> peaks = new ArrayList<>();
        int len = allEntry.size();
        // Each segment holds len/5 entries using integer division, and the leftover tail is never
        // examined; 23 entries give segments of 4 covering indices 0 to 19. Fewer than 5 entries
        // give five empty segments.
        int size = len / 5;
        int i;
        int end = 0;
        for (i = 0; i < 5; i++) {
            int start = end;
            end += size;
            peaks.add(getPeak(allEntry, start, end));
        }
        return peaks;
    }

    /**
     * 获取区间内的最大值
     *
     * @param allEntry
     * @param start
     * @param end
     * @return
     */
    public static Entry getPeak(List<Entry> allEntry, int start, int end) {
        // A placeholder with y 0 is returned when the range is empty or holds no positive y;
        // otherwise the result is the first entry with the highest y, because the comparison is
        // strict.
        Entry max = new Entry();
        max.setY(0);
        for (int i = start; i < end; i++) {
            if (allEntry.get(i).getY() > max.getY()) {
                max = allEntry.get(i);
            }
        }
        return max;
    }

    /**
     * 计算收缩时间
     *
     * @param allEntry
     * @return
     */
    public static int calculateTightenTime(List<Entry> allEntry) {
        //找出最高值，并下标
        float max = 0;
        // Records the first index of the maximum; if no y is positive, the index stays 0.
        int maxIndex = 0;
        for (int i = 0; i < allEntry.size(); i++) {
            float value = allEntry.get(i).getY();
            if (value > max) {
                max = value;
                maxIndex = i;
            }
        }
        //从顶峰向前找到持续下降的起点
        int startIndex = 0;
        float min = 10000;
        // Walks back from the peak while values strictly decrease, so startIndex ends at the
        // valley before the rise; with y 5,3,4,8 the walk covers indices 3, 2 and 1. Index 0 is
        // never visited, and a peak of 10000 or more breaks at once, leaving startIndex at 0.
        for (int j = maxIndex; j > 0; j--) {
            float value = allEntry.get(j).getY();
            if (min > value) {
                startIndex = j;
                min = value;
            } else {
                break;
            }
        }
        // Returns 0 for an empty list; the loops above touch no elements in that case.
        if (allEntry.size() > 0) {
            Entry scaleEntry = allEntry.get(maxIndex);
            float scaleTime = scaleEntry.getX();
            float max_starTime = allEntry.get(startIndex).getX();
            return (int) (scaleTime - max_starTime);
        }
        return 0;
    }

    /**
     * 计算舒张时间
     *
     * @param allEntry
     * @return
     */
    public static int calculateRecoverTime(List<Entry> allEntry) {
        //找到顶峰
        float max = 0;
        int maxIndex = 0;
        for (int i = 0; i < allEntry.size(); i++) {
            float value = allEntry.get(i).getY();
            if (value > max) {
                max = value;
                maxIndex = i;
            }
        }
        //从顶峰向后找到持续下降的终点
        float min = 10000;
        int endIndex = 0;
        // Walks forward from the peak while values strictly decrease, so endIndex is the last
        // point of the continuous descent.
        for (int j = maxIndex; j < allEntry.size(); j++) {
            float value = allEntry.get(j).getY();
            if (min > value) {
                endIndex = j;
                min = value;
            } else {
                break;
            }
        }
        // Requires a non-empty list, since get(maxIndex) throws IndexOutOfBoundsException on an
        // empty one.
        Entry scaleEntry = allEntry.get(maxIndex);
        float scaleTime = scaleEntry.getX();
        float min_endTime = allEntry.get(endIndex).getX();
        return (int) (min_endTime - scaleTime);
    }

    /**
     * 按状态拆分慢肌力数据
     *
     * @param allEntry   每次获取数据
     * @param slowMuscle 慢肌力实体
     * @return
     */
    public static List<List<Entry>> slowMuscleList(List<Entry> allEntry, TempSlowMuscleInfo slowMuscle) {
        List<List<Entry>> result = new ArrayList<>();
        //当前状态
        int status = 0;
        //当前状态的数据集合
        List<Entry> inAtom = null;
        // A new group starts at each change of status, and the current entry goes into the group
        // for its status. Groups with status 1 are filled but never added to result, so result
        // holds the runs of the other statuses in their original order.
        for (Entry entry : allEntry) {
            int currentStatus = slowMuscle.getEntryStatue(entry);
            if (currentStatus != status) {
                inAtom = new ArrayList<>();
                if (currentStatus != 1) {
                    result.add(inAtom);
                }
                status = currentStatus;
            }
            inAtom.add(entry);
        }
        return result;
    }

    /**
     * 计算收缩期平均值
     *
     * @param allList
     * @return
     */
    public static float calculateTightenAverage(List<List<Entry>> allList) {
        float sum = 0;
        for (List<Entry> item : allList) {
            // Averages the per-run means with every run weighted equally, whatever its length; an
            // empty allList gives 0/0, which is NaN.
            sum += calculateAverage(item);
        }
        return sum / allList.size();
    }

    /**
     * 计算用力表现性
     *
     * @param allList
     * @return
     */
    public static float calculateTightenVariability(List<List<Entry>> allList) {
        float sum = 0;
        for (List<Entry> item : allList) {
            // Same scheme as calculateTightenAverage, applied to each run's coefficient of
            // variation.
            sum += calculateVariability(item, calculateAverage(item));
        }
        return sum / allList.size();
    }
}
