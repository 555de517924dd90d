package cn.zenbedex.android.device.collector;

import java.util.Comparator;

/**
 * Orders keys by their DeviceIdStore.scores value, highest first; every compared key must have an
 * Integer score.
 */
final class ValueComparator implements Comparator<Object>
{
    @Override
    public int compare(Object a, Object b)
    {

        // A missing score unboxes null and throws.
        if (((Integer) DeviceIdStore.scores.get(a)).intValue() < ((Integer) DeviceIdStore.scores.get(b)).intValue())
        {
            return 1;
        }
        else if (((Integer) DeviceIdStore.scores.get(a)).intValue() == ((Integer) DeviceIdStore.scores.get(b)).intValue())
        {
            // Equal votes fall back to the ids' own order, so a TreeMap keeps both ids.
            return String.valueOf(a).compareTo(String.valueOf(b));
        }
        else
        {
            return -1;
        }
    }
}
