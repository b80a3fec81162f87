package aaa.util.ds;

import java.util.Arrays;

import org.jetbrains.annotations.NotNull;

/**
 * A bounded heap that keeps the entries with the smallest keys; its root is the largest key kept,
 * so a full heap drops that one first.
 */
public final class MaxHeap<T> {
	private final double[] keys;
	private final Object[] values;
	private int size;

	public MaxHeap(int capacity) {
		keys = new double[capacity];
		values = new Object[capacity];
	}

	/**
	 * Adds while under capacity; when full, the new entry replaces the root only if its key is
	 * smaller.
	 */
	public void offer(double key, T value) {
		if (size < keys.length) {
			keys[size] = key;
			values[size] = value;
			siftUp(size++);
		} else if (size > 0 && key < keys[0]) {
			keys[0] = key;
			values[0] = value;
			siftDown(0);
		}
	}

	/**
	 * The value with the largest key, or null when empty.
	 */
	@SuppressWarnings("unchecked")
	public T peek() {
		return (T) values[0];
	}

	double peekKey() {
		return keys[0];
	}

	/**
	 * Removes the entry with the largest key.
	 */
	public void pop() {
		size--;
		keys[0] = keys[size];
		values[0] = values[size];
		values[size] = null;
		siftDown(0);
	}

	public int getSize() {
		return size;
	}

	/**
	 * The keys in heap order; getValues gives their values at the same indices.
	 */
	@NotNull
	public double[] getKeys() {
		return Arrays.copyOf(keys, size);
	}

	@SuppressWarnings("unchecked")
	@NotNull
	public T[] getValues(@NotNull T[] array) {
		return Arrays.copyOf(values, size, (Class<? extends T[]>) array.getClass());
	}

	private void siftUp(int i) {
		while (i > 0) {
			final int parent = (i - 1) / 2;
			if (keys[parent] >= keys[i]) {
				return;
			}
			swap(i, parent);
			i = parent;
		}
	}

	private void siftDown(int i) {
		while (true) {
			int largest = i;
			final int left = 2 * i + 1;
			final int right = left + 1;
			if (left < size && keys[left] > keys[largest]) {
				largest = left;
			}
			if (right < size && keys[right] > keys[largest]) {
				largest = right;
			}
			if (largest == i) {
				return;
			}
			swap(i, largest);
			i = largest;
		}
	}

	private void swap(int i, int j) {
		final double key = keys[i];
		keys[i] = keys[j];
		keys[j] = key;
		final Object value = values[i];
		values[i] = values[j];
		values[j] = value;
	}
}
