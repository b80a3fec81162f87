package aaa.util;

import java.util.ArrayDeque;
import java.util.Iterator;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@SuppressWarnings({"UnusedDeclaration", "unchecked", "SameReturnValue"})
public class Recent<E> {
	private final int maxEntries;

	@NotNull
	private final ArrayDeque<E> arrayDeque;

	public Recent(int maxEntries) {
		this.arrayDeque = new ArrayDeque<>(maxEntries);
		this.maxEntries = maxEntries;
	}

	public final void add(@NotNull E e) {
		if (this.arrayDeque.size() == this.maxEntries) {
			this.arrayDeque.remove();
		}

		this.arrayDeque.add(e);
	}

	public final void clear() {
		this.arrayDeque.clear();
	}

	public final int size() {
		return this.arrayDeque.size();
	}

	public final boolean isEmpty() {
		return this.arrayDeque.isEmpty();
	}

	@SuppressWarnings("NullableProblems")
	@NotNull
	public final Iterator<E> iterator() {
		return this.arrayDeque.iterator();
	}

	@SuppressWarnings("NullableProblems")
	@NotNull
	public final Iterator<E> descendingIterator() {
		return this.arrayDeque.descendingIterator();
	}

	// Throws NoSuchElementException when empty.
	@NotNull
	public final E getLast() {
		return this.arrayDeque.getLast();
	}

	public static final class Timed<E extends Timestamped> extends Recent<E> {
		public Timed(int maxEntries) {
			super(maxEntries);
		}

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
