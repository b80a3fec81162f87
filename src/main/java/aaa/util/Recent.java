/*
 * Fixed-size history that keeps only the newest maxEntries elements in insertion order. add drops
 * the oldest when full. Timed.when scans from the newest entry for the latest one stamped at or
 * before a given time.
 */
package aaa.util;

import java.util.ArrayDeque;
import java.util.Iterator;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@SuppressWarnings({"UnusedDeclaration", "unchecked", "SameReturnValue"})
public class Recent<E> {
	private final int maxEntries;

	@NotNull
	private final ArrayDeque<E> entries;

	public Recent(int maxEntries) {
		this.entries = new ArrayDeque<>(maxEntries);
		this.maxEntries = maxEntries;
	}

	public final void add(@NotNull E e) {
		// Evicts the oldest entry first, so size never exceeds maxEntries; with maxEntries 3,
		// adding a, b, c, d leaves b, c, d.
		if (this.entries.size() == this.maxEntries) {
			this.entries.remove();
		}

		this.entries.add(e);
	}

	public final void clear() {
		this.entries.clear();
	}

	public final int size() {
		return this.entries.size();
	}

	public final boolean isEmpty() {
		return this.entries.isEmpty();
	}

	@SuppressWarnings("NullableProblems")
	@NotNull
	public final Iterator<E> iterator() {
		return this.entries.iterator();
	}

	@SuppressWarnings("NullableProblems")
	@NotNull
	public final Iterator<E> descendingIterator() {
		return this.entries.descendingIterator();
	}

	// Newest entry; ArrayDeque.getLast throws NoSuchElementException when empty.
	@NotNull
	public final E getLast() {
		return this.entries.getLast();
	}

	public static final class Timed<E extends Timestamped> extends Recent<E> {
		public Timed(int maxEntries) {
			super(maxEntries);
		}

		/**
		 * Returns the first entry, walking back from the newest, whose time is at or before the
		 * given time. With times 5, 8 and 12, when(10) gives the entry at 8. It returns null when
		 * empty or when every entry is later.
		 */
		@Nullable
		public E when(long time) {
			Iterator<E> iterator = this.descendingIterator();
			while (iterator.hasNext()) {
				E entry = iterator.next();
				if (entry.getTime() <= time) {
					return entry;
				}
			}

			return null;
		}
	}
}
