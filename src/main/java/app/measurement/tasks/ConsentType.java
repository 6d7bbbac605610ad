/*
 * Maps each consent category to the consent names it covers: STORAGE to ad and analytics storage,
 * DMA to ad user data alone.
 */
package app.measurement.tasks;

public enum ConsentType {
        STORAGE(ConsentSettings.ConsentName.AD_STORAGE, ConsentSettings.ConsentName.ANALYTICS_STORAGE),
        DMA(ConsentSettings.ConsentName.AD_USER_DATA);

        public final ConsentSettings.ConsentName[] consentNames;

        ConsentType(ConsentSettings.ConsentName... consentNames) {
                this.consentNames = consentNames;
        }
}
