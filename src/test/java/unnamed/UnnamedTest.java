/*
 * Tests classes of the unnamed package. Three block transforms mix the public int fields of a zzca
 * state, ScanStopCallbackAdapter serves as a zzcl notifier, and SensorDataPublisher forwards
 * points to a sink. The transform checks read and write every public field of zzca by reflection
 * and compare runs that start from a seeded random state.
 */
package unnamed;

import com.google.android.gms.common.api.internal.zzcl;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.request.BleScanCallback;
import com.google.android.gms.fitness.request.zza;
import com.google.android.gms.internal.zzca;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * The classes of unnamed.
 */
public class UnnamedTest {
    /**
     * Read once, so state and values pair each index with the same field, whatever order getFields
     * returns.
     */
    private static final Field[] FIELDS = zzca.class.getFields();

    private interface Maker {
        BlockTransform make(zzca state);
    }

    /**
     * values needs one entry per field; any extra entries are ignored.
     */
    private static zzca state(int[] values) throws Exception {
        zzca state = new zzca();
        for (int i = 0; i < FIELDS.length; i++) {
            FIELDS[i].setInt(state, values[i]);
        }
        return state;
    }

    private static int[] values(zzca state) throws Exception {
        int[] values = new int[FIELDS.length];
        for (int i = 0; i < FIELDS.length; i++) {
            values[i] = FIELDS[i].getInt(state);
        }
        return values;
    }

    /**
     * Runs the transform once with empty input and output arrays, then returns every field of the
     * mixed state.
     */
    private static int[] mixed(Maker maker, int[] start) throws Exception {
        zzca state = state(start);
        maker.make(state).transform(new byte[0], new byte[0]);
        return values(state);
    }

    /**
     * The same start gives the same state, which differs from the start; as every step is bitwise,
     * changing one bit lane of the start changes no other lane of the result.
     */
    private static void checkTransform(Maker maker) throws Exception {
        // Seed 7 makes the start state and the flipped bits repeat from run to run.
        Random random = new Random(7);
        int[] start = random.ints(FIELDS.length).toArray();
        int[] result = mixed(maker, start);
        assertArrayEquals(result, mixed(maker, start));
        assertFalse(Arrays.equals(start, result));

        // lane is bit 13, 8192. Each field has that bit flipped at random, so the two results may
        // differ only in bit 13.
        int lane = 1 << 13;
        int[] other = start.clone();
        for (int i = 0; i < other.length; i++) {
            other[i] ^= random.nextBoolean() ? lane : 0;
        }
        int[] otherResult = mixed(maker, other);
        for (int i = 0; i < result.length; i++) {
            // Masking with ~lane keeps every other bit, so any difference outside bit 13 fails.
            assertEquals(0, (result[i] ^ otherResult[i]) & ~lane);
        }
    }

    @Test
    public void eachBlockTransformMixesTheStateLaneByLane() throws Exception {
        checkTransform(state -> new BitsliceTransform(state, null));
        checkTransform(state -> new BitslicePermutation(state, null));
        checkTransform(state -> new BlockTransformer(state, null));
    }

    @Test
    public void aStoppedScanReachesTheCallback() {
        final List<String> calls = new ArrayList<>();
        // The adapter wraps a zza; handing zzu a BleScanCallback must call its onScanStopped
        // before zzu returns.
        zzcl notifier = new ScanStopCallbackAdapter(new zza());
        notifier.zzu(new BleScanCallback() {
            @Override
            public void onScanStopped() {
                calls.add("stopped");
            }
        });
        assertEquals(Arrays.asList("stopped"), calls);
    }

    @Test
    public void sensorDataGoesToTheSinkPointByPoint() {
        final List<DataPoint> sink = new ArrayList<>();
        DataPoint first = new DataPoint();
        DataPoint second = new DataPoint();
        // sink::add serves as the sink, and publishing a list must hand it each point in list
        // order.
        new SensorDataPublisher(sink::add).publish(Arrays.asList(first, second));
        assertEquals(Arrays.asList(first, second), sink);
    }

    @Test(expected = NullPointerException.class)
    public void aPublisherNeedsASink() {
        // A null sink must be refused when the publisher is built, with NullPointerException.
        new SensorDataPublisher(null);
    }
}
