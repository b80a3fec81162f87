/*
 * Checks KDTree's searches against a brute-force scan for both distance kinds, and checks
 * MaxHeap's keep-smallest, pop-largest order. The tree test uses a fixed seed and repeats one
 * point on every fifth insert, so leaves of equal points form. It compares sorted distances rather
 * than indices, since ties among repeated points need not pick the same ones.
 */
package aaa.util.ds;

import java.util.Arrays;
import java.util.Random;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

class KDTreeTest {
	@Test
	void nearestAgreeWithBruteForceForBothDistances() {
		final Random random = new Random(1);
		for (final KDTree<Integer> tree : Arrays.<KDTree<Integer>>asList(new KDTree.Manhattan<>(3), new KDTree.SqrEuclid<>(3))) {
			// On an empty tree, search returns null before peeking into any heap.
			assertNull(tree.search(new double[3]));
			final double[][] points = new double[500][];
			for (int i = 0; i < points.length; i++) {
				// Some points repeat, as a still enemy's situations do.
				points[i] = i % 5 == 0 ? new double[]{0.5, 0.5, 0.5} : new double[]{random.nextDouble(), random.nextDouble(), random.nextDouble()};
				tree.add(points[i], i);
			}
			for (int q = 0; q < 20; q++) {
				final double[] query = {random.nextDouble(), random.nextDouble(), random.nextDouble()};
				final double[] expected = Arrays.stream(points).mapToDouble(p -> tree.distance(query, p)).sorted().limit(22).toArray();
				final MaxHeap<Integer> heap = tree.search(query, 22);
				final double[] keys = heap.getKeys();
				final Integer[] values = heap.getValues(new Integer[0]);
				// Each key must equal the distance to the point its value indexes, so keys and
				// values stay paired through the heap's swaps.
				for (int i = 0; i < keys.length; i++) {
					assertEquals(tree.distance(query, points[values[i]]), keys[i]);
				}
				Arrays.sort(keys);
				assertArrayEquals(expected, keys);
				assertEquals(expected[0], tree.distance(query, points[tree.search(query)]));
			}
		}
	}

	@Test
	void maxHeapKeepsSmallestKeysAndPopsLargestFirst() {
		final MaxHeap<String> heap = new MaxHeap<>(3);
		// Capacity 3: the offers 5, 1 and 9 fill it, 3 replaces root 9, 7 is dropped because it is
		// not below root 5, and 2 replaces 5, leaving 1, 2 and 3 with 3 at the root.
		for (final int key : new int[]{5, 1, 9, 3, 7, 2}) {
			heap.offer(key, "v" + key);
		}
		assertEquals(3, heap.getSize());
		final double[] keys = heap.getKeys();
		final String[] values = heap.getValues(new String[0]);
		for (int i = 0; i < keys.length; i++) {
			assertEquals("v" + (int) keys[i], values[i]);
		}
		assertEquals("v3", heap.peek());
		heap.pop();
		assertEquals("v2", heap.peek());
		heap.pop();
		assertEquals("v1", heap.peek());
	}
}
