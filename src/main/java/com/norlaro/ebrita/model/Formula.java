/*
 * Estimates materials for a slab of given thickness and area at a chosen strength class. The slab
 * volume in cubic metres is scaled by per-class factors for cement and for Traço Fácil. getTraco
 * converts the thickness from centimetres, picks both factors by Resistencia and returns the two
 * amounts together in a Traco.
 */
package com.norlaro.ebrita.model;

public class Formula {

    /**
     * Cement amount per cubic metre for each strength class, used as the ratio in the rule of
     * three.
     */
    private static final double formulaCimento12Mpa = 4.18;
    private static final double formulaCimento20Mpa = 5.7;
    private static final double formulaCimento25Mpa = 6.36;
    private static final double formulaCimento30Mpa = 7.2;

    /**
     * Traço Fácil amount per cubic metre for each strength class.
     */
    private static final double formulaTracoFacil12Mpa = 1.9752;
    private static final double formulaTracoFacil20Mpa = 1.8656;
    private static final double formulaTracoFacil25Mpa = 1.8505999999999998;
    private static final double formulaTracoFacil30Mpa = 1.8316;

    public static class Traco {

        private double tracoFacil; // Traço Fácil
        private double cimento; // Cimento

        public Traco(double tracoFacil, double cimento) {
            this.tracoFacil = tracoFacil;
            this.cimento = cimento;
        }

        public double getTracoFacil() {
            return tracoFacil;
        }

        public double getCimento() {
            return cimento;
        }

    }

    public static Traco getTraco(int espessuraCm, double areaM2, Resistencia resistencia) {

        // Regra de três matemática:
        //    1m3  - formulaCimento
        //    x m3 - espessuraMetros * areaM2

        double espessuraMetros = ((double) espessuraCm) / 100;
        // Each of the four Resistencia constants has a case below, so these zeros are replaced for
        // every existing value.
        double formulaCimento = 0, formulaTracoFacil = 0;

        switch(resistencia) {

            case Mpa12:
                formulaCimento = formulaCimento12Mpa;
                formulaTracoFacil = formulaTracoFacil12Mpa;
                break;
            case Mpa20:
                formulaCimento = formulaCimento20Mpa;
                formulaTracoFacil = formulaTracoFacil20Mpa;
                break;
            case Mpa25:
                formulaCimento = formulaCimento25Mpa;
                formulaTracoFacil = formulaTracoFacil25Mpa;
                break;
            case Mpa30:
                formulaCimento = formulaCimento30Mpa;
                formulaTracoFacil = formulaTracoFacil30Mpa;
                break;

        }

        // Example: 10 cm over 20 m² at Mpa20 gives 0.1 × 20 = 2 m³, so cimento is 2 × 5.7 = 11.4
        // and tracoFacil is 2 × 1.8656 = 3.7312.
        double tracoFacil = espessuraMetros * areaM2 * formulaTracoFacil,
                cimento = espessuraMetros * areaM2 * formulaCimento;

        return new Traco(tracoFacil, cimento);
    }

}
