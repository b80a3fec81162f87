package aaa.util.ds;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A k-d tree of points, each with a value. Leaves hold points in buckets and split at the middle
 * of their widest dimension; a bucket of equal points stays whole, since no plane divides it.
 */
public abstract class KDTree<T> {
	private static final int BUCKET_SIZE = 32;

	private final int dimensions;
	private final Node<T> root = new Node<>();
	private int size;

	protected KDTree(int dimensions) {
		this.dimensions = dimensions;
	}

	public void add(@NotNull double[] point, T value) {
		Node<T> node = root;
		while (node.points == null) {
			node = point[node.splitDimension] < node.splitValue ? node.left : node.right;
		}
		node.points.add(point);
		node.values.add(value);
		// Tried again only every BUCKET_SIZE points, so a bucket of equal points stays cheap.
		if (node.points.size() % BUCKET_SIZE == 1 && node.points.size() > BUCKET_SIZE) {
			split(node);
		}
		size++;
	}

	public int size() {
		return size;
	}

	/**
	 * The count nearest values, keyed by their distance to point.
	 */
	@NotNull
	public MaxHeap<T> search(@NotNull double[] point, int count) {
		final MaxHeap<T> heap = new MaxHeap<>(count);
		search(root, point, count, heap);
		return heap;
	}

	/**
	 * The nearest value, or null when the tree is empty.
	 */
	@Nullable
	public T search(@NotNull double[] point) {
		return size == 0 ? null : search(point, 1).peek();
	}

	protected abstract double distance(@NotNull double[] a, @NotNull double[] b);

	/**
	 * What a difference on one axis alone adds to the distance: never more than the whole.
	 */
	protected abstract double axisDistance(double difference);

	private void search(@NotNull Node<T> node, @NotNull double[] point, int count, @NotNull MaxHeap<T> heap) {
		if (node.points != null) {
			for (int i = 0; i < node.points.size(); i++) {
				heap.offer(distance(point, node.points.get(i)), node.values.get(i));
			}
			return;
		}
		final double difference = point[node.splitDimension] - node.splitValue;
		search(difference < 0 ? node.left : node.right, point, count, heap);
		// The far side can only hold nearer points than the worst kept one if its plane is nearer.
		if (heap.getSize() < count || axisDistance(difference) < heap.peekKey()) {
			search(difference < 0 ? node.right : node.left, point, count, heap);
		}
	}

	private void split(@NotNull Node<T> node) {
		int widestDimension = -1;
		double widestMin = 0;
		double widestMax = 0;
		for (int d = 0; d < dimensions; d++) {
			double min = Double.POSITIVE_INFINITY;
			double max = Double.NEGATIVE_INFINITY;
			for (final double[] point : node.points) {
				min = Math.min(min, point[d]);
				max = Math.max(max, point[d]);
			}
			if (max - min > widestMax - widestMin) {
				widestDimension = d;
				widestMin = min;
				widestMax = max;
			}
		}
		if (widestDimension < 0) {
			return;
		}
		double splitValue = (widestMin + widestMax) / 2;
		// Between two neighbouring doubles the middle rounds to one of them; keep both sides filled.
		if (splitValue <= widestMin) {
			splitValue = widestMax;
		}
		node.splitDimension = widestDimension;
		node.splitValue = splitValue;
		node.left = new Node<>();
		node.right = new Node<>();
		for (int i = 0; i < node.points.size(); i++) {
			final Node<T> child = node.points.get(i)[widestDimension] < splitValue ? node.left : node.right;
			child.points.add(node.points.get(i));
			child.values.add(node.values.get(i));
		}
		node.points = null;
		node.values = null;
	}

	/**
	 * A leaf while points is not null; else an inner node split at splitValue on splitDimension.
	 */
	private static final class Node<T> {
		private List<double[]> points = new ArrayList<>();
		private List<T> values = new ArrayList<>();
		private int splitDimension;
		private double splitValue;
		private Node<T> left;
		private Node<T> right;
	}

	public static final class Manhattan<T> extends KDTree<T> {
		public Manhattan(int dimensions) {
			super(dimensions);
		}

		@Override
		protected double distance(@NotNull double[] a, @NotNull double[] b) {
			double sum = 0;
			for (int i = 0; i < a.length; i++) {
				sum += Math.abs(a[i] - b[i]);
			}
			return sum;
		}

		@Override
		protected double axisDistance(double difference) {
			return Math.abs(difference);
		}
	}

	public static final class SqrEuclid<T> extends KDTree<T> {
		public SqrEuclid(int dimensions) {
			super(dimensions);
		}

		@Override
		protected double distance(@NotNull double[] a, @NotNull double[] b) {
			double sum = 0;
			for (int i = 0; i < a.length; i++) {
				sum += (a[i] - b[i]) * (a[i] - b[i]);
			}
			return sum;
		}

		@Override
		protected double axisDistance(double difference) {
			return difference * difference;
		}
	}
}
