/*
 * Wraps a thickness in whole centimetres, shown as, for example, "10 cm" in spinners. fromIntArray
 * makes one instance per value in order, and a null array gives an empty array.
 */
package com.norlaro.ebrita.view.fragment;

public class Espessura {
	private int espessura;

	public Espessura(int espessura) {
		this.espessura = espessura;
	}

	public int intValue() {
		return this.espessura;
	}

	@Override
	public String toString() {
		return String.format("%d cm", espessura);
	}

	public static Espessura[] fromIntArray(int[] array) {
		if (array == null) {
			return new Espessura[]{};
		}

		int count = array.length;
		Espessura[] result = new Espessura[count];

		for (int i=0; i<count; ++i) {
			result[i] = new Espessura(array[i]);
		}

		return result;
	}
}
